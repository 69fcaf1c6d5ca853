/*
 * Tracks a battle pokemon's hit points as reported by battle health messages and answers current,
 * max and ratio queries that respect dynamax. onHealthMessage stores the last parsed "hp/max" pair
 * per pokemon, and onStart drops that pair when a dynamax effect starts. The getters read the
 * stored pair only while RBDynamax reports the pokemon as dynamaxed; otherwise they return the
 * pokemon's own values.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class RBBattleHP {
    /**
     * Value is {current hp, max hp}; weak keys let entries disappear once a BattlePokemon is no
     * longer referenced, and the synchronized wrapper serializes access.
     */
    private static final Map<BattlePokemon, int[]> TRACKED = Collections.synchronizedMap(new WeakHashMap<>());

    private RBBattleHP() {}

    public static int getHealth(BattlePokemon pkmn) {
        if (pkmn == null) {
            return 0;
        }

        if (RBDynamax.isDynamaxed(pkmn)) {
            int[] hp = TRACKED.get(pkmn);

            if (hp != null) {
                return hp[0];
            }

            // With no tracked pair, the base hp is scaled like the max in getMaxHealth.
            return (int) Math.floor(pkmn.getHealth() * PokeMathMax.dynamaxHPRatio(pkmn));
        }

        return pkmn.getHealth();
    }

    public static int getMaxHealth(BattlePokemon pkmn) {
        if (pkmn == null) {
            return 0;
        }

        if (RBDynamax.isDynamaxed(pkmn)) {
            int[] hp = TRACKED.get(pkmn);

            if (hp != null) {
                return hp[1];
            }

            return (int) Math.floor(pkmn.getMaxHealth() * PokeMathMax.dynamaxHPRatio(pkmn));
        }

        return pkmn.getMaxHealth();
    }

    public static double getHealthRatio(BattlePokemon pkmn) {
        int max = getMaxHealth(pkmn);
        // A max of zero or less yields 0 instead of dividing, e.g. 150 of 300 gives 0.5.
        return max <= 0 ? 0 : (double) getHealth(pkmn) / max;
    }

    public static int getUndynamaxedHealth(BattlePokemon pkmn) {
        if (pkmn == null) {
            return 0;
        }

        if (!RBDynamax.isDynamaxed(pkmn)) {
            return pkmn.getHealth();
        }

        int max = getMaxHealth(pkmn);
        // Scales the dynamaxed hp back to the base maximum, e.g. 150/300 tracked with a base max
        // of 150 gives ceil(150*150/300) = 75; ceil keeps 1 hp left as at least 1.
        return max <= 0 ? 0 : (int) Math.ceil((double) getHealth(pkmn) * pkmn.getMaxHealth() / max);
    }

    public static void onHealthMessage(BattleMessage message, PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        String raw = message.argumentAt(1);

        if (pokemon == null || raw == null) {
            return;
        }

        // Keeps only the first token, so "150/300 par" becomes "150/300".
        String hpText = raw.trim().split(" ")[0];
        String[] parts = hpText.split("/");

        try {
            int hp = (int) Float.parseFloat(parts[0]);

            // A value without a max only updates an existing pair, keeping its max; with no
            // earlier pair nothing is stored.
            if (parts.length > 1) {
                TRACKED.put(pokemon, new int[] {hp, (int) Float.parseFloat(parts[1])});
            } else {
                int[] last = TRACKED.get(pokemon);

                if (last != null) {
                    TRACKED.put(pokemon, new int[] {hp, last[1]});
                }
            }
        } catch (NumberFormatException ignore) {}
    }

    public static void onStart(BattleMessage message, PokemonBattle battle) {
        Effect effect = message.effectAt(1);

        // Only a dynamax start clears the pair, so the getters use the scaled fallback until the
        // next health message.
        if (effect == null || !"dynamax".equals(effect.getId())) {
            return;
        }

        BattlePokemon pokemon = message.battlePokemon(0, battle);

        if (pokemon != null) {
            TRACKED.remove(pokemon);
        }
    }
}
