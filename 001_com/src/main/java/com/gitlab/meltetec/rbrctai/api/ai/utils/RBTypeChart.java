/*
 * Holds the type chart as a map from attacking type to per-defender factors. The static block
 * fills it once at class load and nothing changes it afterwards. effectiveness multiplies the
 * factors for all of a defender's types. getInBattleMove finds, in the battle actor's pending
 * request, the entry for one move of one active Pokémon.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard type chart, and the request's view of a move.
 */
public final class RBTypeChart {
    /**
     * Only non-neutral matchups are stored; a defending type absent from a row counts as 1.
     */
    private static final Map<ElementalType, Map<ElementalType, Double>> CHART = new HashMap<>();

    // Each line: attacking type, then the types it hits for 2, for 0.5 and for 0.
    static {
        chart(ElementalTypes.NORMAL, "", "rock steel", "ghost");
        chart(ElementalTypes.FIRE, "grass ice bug steel", "fire water rock dragon", "");
        chart(ElementalTypes.WATER, "fire ground rock", "water grass dragon", "");
        chart(ElementalTypes.GRASS, "water ground rock", "fire grass poison flying bug dragon steel", "");
        chart(ElementalTypes.ELECTRIC, "water flying", "grass electric dragon", "ground");
        chart(ElementalTypes.ICE, "grass ground flying dragon", "fire water ice steel", "");
        chart(ElementalTypes.FIGHTING, "normal ice rock dark steel", "poison flying psychic bug fairy", "ghost");
        chart(ElementalTypes.POISON, "grass fairy", "poison ground rock ghost", "steel");
        chart(ElementalTypes.GROUND, "fire electric poison rock steel", "grass bug", "flying");
        chart(ElementalTypes.FLYING, "grass fighting bug", "electric rock steel", "");
        chart(ElementalTypes.PSYCHIC, "fighting poison", "psychic steel", "dark");
        chart(ElementalTypes.BUG, "grass psychic dark", "fire fighting poison flying ghost steel fairy", "");
        chart(ElementalTypes.ROCK, "fire ice flying bug", "fighting ground steel", "");
        chart(ElementalTypes.GHOST, "psychic ghost", "dark", "normal");
        chart(ElementalTypes.DRAGON, "dragon", "steel", "fairy");
        chart(ElementalTypes.DARK, "psychic ghost", "fighting dark fairy", "");
        chart(ElementalTypes.STEEL, "ice rock fairy", "fire water electric steel", "");
        chart(ElementalTypes.FAIRY, "fighting dragon dark", "fire poison steel", "");
    }

    private RBTypeChart() {}

    /**
     * Each call replaces any earlier row for the attacking type. Groups are written in the order
     * 2, 0.5, 0, so a name listed twice on one line would keep the later factor.
     */
    private static void chart(ElementalType attacking, String superEffective, String resisted, String immune) {
        Map<ElementalType, Double> factors = new HashMap<>();
        put(factors, superEffective, 2);
        put(factors, resisted, 0.5);
        put(factors, immune, 0);
        CHART.put(attacking, factors);
    }

    private static void put(Map<ElementalType, Double> factors, String names, double factor) {
        // put skips empty names, so a group with no types adds nothing to the row.
        for (String name : names.split(" ")) {
            if (!name.isEmpty()) {
                // Names are looked up with ElementalTypes.get exactly as written, in lowercase.
                factors.put(ElementalTypes.get(name), factor);
            }
        }
    }

    /**
     * The product of the chart's factors against each defending type; 1 for a type the chart lacks.
     */
    public static double effectiveness(ElementalType attacking, List<ElementalType> defending) {
        // An attacking type with no row gets an empty map, so every factor is 1.
        Map<ElementalType, Double> factors = CHART.getOrDefault(attacking, Map.of());
        double result = 1;

        // Example: FIRE against [GRASS, STEEL] gives 2 x 2 = 4, and ELECTRIC against [WATER,
        // GROUND] gives 2 x 0 = 0. An empty defender list gives 1.
        for (ElementalType type : defending) {
            result *= factors.getOrDefault(type, 1.0);
        }

        return result;
    }

    /**
     * The move of the same id in the request for the user's slot, or null when there is no request
     * or no such move.
     */
    public static InBattleMove getInBattleMove(Move move, BattlePokemon user) {
        // With no actor, or no pending request, there is nothing to search.
        BattleActor actor = user.actor;
        ShowdownActionRequest request = actor == null ? null : actor.getRequest();

        if (request == null) {
            return null;
        }

        // The actor's active slots and the request's active entries are paired by index, and the
        // loop stops at the shorter of the two lists.
        for (int slot = 0; slot < actor.getActivePokemon().size() && slot < request.getActive().size(); slot++) {
            // Identity check: only the slot holding this exact BattlePokemon is searched.
            if (actor.getActivePokemon().get(slot).getBattlePokemon() != user) {
                continue;
            }

            for (InBattleMove inBattleMove : request.getActive().get(slot).getMoves()) {
                // Ids are compared with the move's name exactly, with no normalising.
                if (inBattleMove.getId().equals(move.getName())) {
                    return inBattleMove;
                }
            }
        }

        return null;
    }
}
