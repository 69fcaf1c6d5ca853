/*
 * Reads Dynamax facts from a battle Pokémon's effected Pokémon: the max-HP multiplier derived from
 * its Dynamax level, and whether it has the G-Max factor.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public final class PokeMathMax {
    private PokeMathMax() {}

    /**
     * Dynamax max-HP multiplier: 1.5 at Dynamax level 0, plus 0.05 per level, up to 2.0 at level 10.
     */
    public static double dynamaxHPRatio(BattlePokemon pkmn) {
        return 1.5 + 0.05 * pkmn.getEffectedPokemon().getDmaxLevel();
    }

    public static boolean hasGmaxForm(BattlePokemon pkmn) {
        return pkmn.getEffectedPokemon().getGmaxFactor();
    }
}
