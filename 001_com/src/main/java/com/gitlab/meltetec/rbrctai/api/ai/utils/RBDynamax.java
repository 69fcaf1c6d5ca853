/*
 * Tracks which battle pokemon are dynamaxed by recording the battle turn at which a dynamax start
 * message arrives and removing it on the dynamax end message. A pokemon counts as dynamaxed only
 * while recorded and above zero hp, and RBBattleHP uses that to decide when to read scaled hp.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class RBDynamax {
    public static final int DURATION = 3;
    private static final String DYNAMAX = "dynamax";
    private static final Map<BattlePokemon, Integer> START_TURNS =
            Collections.synchronizedMap(new WeakHashMap<>());

    private RBDynamax() {}

    public static boolean isDynamaxed(BattlePokemon pkmn) {
        return pkmn != null && START_TURNS.containsKey(pkmn) && pkmn.getHealth() > 0;
    }

    public static int turnsLeft(BattlePokemon pkmn) {
        if (!isDynamaxed(pkmn) || pkmn.actor == null || pkmn.actor.battle == null) {
            return 0;
        }

        // Turns elapsed since the start, e.g. started on turn 5 and now turn 6 gives 1 and so 2
        // left; the result is clamped to 1..DURATION, so turn 9 still gives 1.
        int used = pkmn.actor.battle.getTurn() - START_TURNS.get(pkmn);
        return Math.max(1, Math.min(DURATION, DURATION - used));
    }

    /**
     * dynamaxingThisTurn covers the turn the dynamax is being chosen, before any start message is
     * recorded.
     */
    public static boolean usesMaxMoves(BattlePokemon pkmn, boolean dynamaxingThisTurn) {
        return dynamaxingThisTurn || isDynamaxed(pkmn);
    }

    public static void onStart(BattleMessage message, PokemonBattle battle) {
        Effect effect = message.effectAt(1);

        if (effect == null || !DYNAMAX.equals(effect.getId())) {
            return;
        }

        BattlePokemon pokemon = message.battlePokemon(0, battle);

        if (pokemon != null) {
            START_TURNS.put(pokemon, battle.getTurn());
        }
    }

    public static void onEnd(BattleMessage message, PokemonBattle battle) {
        Effect effect = message.effectAt(1);

        if (effect == null || !DYNAMAX.equals(effect.getId())) {
            return;
        }

        BattlePokemon pokemon = message.battlePokemon(0, battle);

        if (pokemon != null) {
            START_TURNS.remove(pokemon);
        }
    }
}
