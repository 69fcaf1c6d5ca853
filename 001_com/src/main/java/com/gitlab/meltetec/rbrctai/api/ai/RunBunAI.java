/*
 * Chooses one battle action per call for an AI trainer. A forced switch, or an active slot with no
 * Pokémon, goes to switchIn. A missing moveset passes. Otherwise every usable option is scored
 * against the first living opponent: power, times STAB, times the RBTypeChart factor, times
 * weather, with Max Move type and power swapped in while Dynamaxed. Types, Dynamax state and
 * weather come from the RB tracker classes, so the result depends on the battle messages seen so
 * far; the AI itself keeps no state between calls.
 */
package com.gitlab.meltetec.rbrctai.api.ai;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.SwitchActionResponse;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.gitlab.meltetec.rbrctai.api.ai.config.RunBunAIConfig;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleTypes;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBDynamax;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBMaxMoves;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBTypeChart;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBWeather;

import java.util.List;

/**
 * Picks the usable move with the highest estimated damage against the first opposing active
 * Pokémon, and on a forced switch the first benched Pokémon with hp left.
 */
public class RunBunAI implements BattleAI {
    /**
     * Sent only when no option can be used, because any usable option scores at least 0.
     */
    private static final String STRUGGLE = "struggle";

    private final RunBunAIConfig config;

    public RunBunAI(RunBunAIConfig config) {
        this.config = config;
    }

    @Override
    public ShowdownActionResponse choose(ActiveBattlePokemon activeBattlePokemon, PokemonBattle battle,
            BattleSide aiSide, ShowdownMoveset moveset, boolean forceSwitch) {
        BattlePokemon user = activeBattlePokemon.getBattlePokemon();

        // A null battle Pokémon in the slot is handled the same way as a forced switch.
        if (forceSwitch || user == null) {
            return switchIn(activeBattlePokemon.getActor());
        }

        if (moveset == null) {
            return PassActionResponse.INSTANCE;
        }

        // With no living opponent the target types stay null, and score then skips the type chart.
        BattlePokemon target = firstOpponent(aiSide);
        List<ElementalType> targetTypes = target == null ? null : RBBattleTypes.getTypes(target);
        String best = STRUGGLE;
        // Starting below 0 lets a usable move that scores 0, such as a status move, still beat
        // struggle.
        double bestScore = -1;

        // Strictly greater, so the earlier move wins a tie.
        for (InBattleMove option : moveset.getMoves()) {
            if (option.canBeUsed()) {
                // findMove matches the option id against the user's own move names; an id with no
                // match gives null, which scores 0.
                double score = score(user, findMove(user, option.getId()), targetTypes);

                if (score > bestScore) {
                    best = option.getId();
                    bestScore = score;
                }
            }
        }

        return new MoveActionResponse(best);
    }

    /**
     * Walks the actor's Pokémon in list order and takes the first one with hp above 0 that sits in
     * no active slot (compared by identity); passes when there is none.
     */
    private static ShowdownActionResponse switchIn(BattleActor actor) {
        for (BattlePokemon pokemon : actor.getPokemonList()) {
            if (pokemon.getHealth() > 0 && actor.getActivePokemon().stream()
                    .noneMatch(active -> active.getBattlePokemon() == pokemon)) {
                return new SwitchActionResponse(pokemon.getUuid());
            }
        }

        return PassActionResponse.INSTANCE;
    }

    /**
     * Only the first living active Pokémon of the first opposing actor that has one is returned;
     * any other opposing active Pokémon are not considered.
     */
    private static BattlePokemon firstOpponent(BattleSide aiSide) {
        for (BattleActor actor : aiSide.getOppositeSide().getActors()) {
            for (ActiveBattlePokemon active : actor.getActivePokemon()) {
                if (active.getBattlePokemon() != null && active.getBattlePokemon().getHealth() > 0) {
                    return active.getBattlePokemon();
                }
            }
        }

        return null;
    }

    private static Move findMove(BattlePokemon user, String id) {
        for (Move move : user.getMoveSet().getMoves()) {
            if (move.getName().equals(id)) {
                return move;
            }
        }

        return null;
    }

    /**
     * Power x STAB x type chart (when there is a target) x weather; status moves, and moves the user
     * does not know, score 0.
     */
    private static double score(BattlePokemon user, Move move, List<ElementalType> targetTypes) {
        // Status moves stop here, before the Max Move swap, so they score 0 even though their Max
        // form is Max Guard.
        if (move == null || move.getDamageCategory() == DamageCategories.INSTANCE.getSTATUS()) {
            return 0;
        }

        ElementalType type = move.getType();
        double power = move.getPower();

        // While the user uses Max Moves, both type and power come from the Max Move; a move with
        // no Max Move, such as struggle, scores 0.
        if (RBDynamax.usesMaxMoves(user, false)) {
            RBMaxMoves.MaxMove maxMove = RBMaxMoves.of(user, move);

            if (maxMove == null) {
                return 0;
            }

            type = maxMove.type();
            power = maxMove.power();
        }

        // STAB also applies when the user is predicted to change type on attacking, as with libero
        // in the tracker tests.
        if (RBBattleTypes.hasType(user, type) || RBBattleTypes.willChangeTypeOnAttack(user, move.getName())) {
            power *= 1.5;
        }

        // Example: flamethrower 90 x 1.5 STAB = 135, then x 2 against a grass/poison target = 270.
        if (targetTypes != null) {
            power *= RBTypeChart.effectiveness(type, targetTypes);
        }

        // Primal weather is checked first: fire scores 0 under primordial sea and water scores 0
        // under desolate land. Only then do plain sun and rain give 1.5 or 0.5; for example, the
        // 270 above becomes 135 in rain.
        if (type == ElementalTypes.FIRE) {
            power *= RBWeather.isPrimordialSea(user) ? 0 : RBWeather.isSun(user) ? 1.5 : RBWeather.isRain(user) ? 0.5 : 1;
        } else if (type == ElementalTypes.WATER) {
            power *= RBWeather.isDesolateLand(user) ? 0 : RBWeather.isRain(user) ? 1.5 : RBWeather.isSun(user) ? 0.5 : 1;
        }

        return power;
    }
}
