/*
 * Answers which item a battle pokemon holds, preferring what battle item messages revealed over
 * the pokemon's held item manager. onItem records the revealed item id and onEndItem records an
 * empty string, both in a weak, synchronized map keyed by pokemon. An empty result means no item,
 * which is what hasItem tests.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class RBBattleItems {
    private static final Map<BattlePokemon, String> TRACKED = Collections.synchronizedMap(new WeakHashMap<>());

    private RBBattleItems() {}

    public static String heldItem(BattlePokemon pkmn) {
        if (pkmn == null) {
            return "";
        }

        String tracked = TRACKED.get(pkmn);

        // An empty string recorded by onEndItem is non-null, so it is returned and the held item
        // manager is not consulted.
        if (tracked != null) {
            return tracked;
        }

        // TODO: faster lookup?
        String id = pkmn.getHeldItemManager().showdownId(pkmn);
        return id == null ? "" : id;
    }

    public static boolean hasItem(BattlePokemon pkmn) {
        return !heldItem(pkmn).isEmpty();
    }

    public static void onItem(BattleMessage message, PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        Effect item = message.effectAt(1);

        if (pokemon == null || item == null) {
            return;
        }

        TRACKED.put(pokemon, item.getId());
    }

    public static void onEndItem(BattleMessage message, PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);

        if (pokemon != null) {
            // Stores an empty string rather than removing the entry, so a consumed or removed item
            // still reads as no item.
            TRACKED.put(pokemon, "");
        }
    }
}
