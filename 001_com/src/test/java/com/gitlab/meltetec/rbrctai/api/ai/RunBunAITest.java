/*
 * Tests RunBunAI.choose in a battle where the AI side holds Charizard, Pidgey and Blastoise, with
 * Charizard active. The other side holds a single Venusaur, whose grass and poison types drive the
 * type-chart factors. Each test changes the battle state, such as Dynamax, weather or hp, and then
 * checks the chosen move, switch or pass.
 */
package com.gitlab.meltetec.rbrctai.api.ai;

import static com.cobblemon.mod.common.api.types.ElementalTypes.FIRE;
import static com.cobblemon.mod.common.api.types.ElementalTypes.FLYING;
import static com.cobblemon.mod.common.api.types.ElementalTypes.GRASS;
import static com.cobblemon.mod.common.api.types.ElementalTypes.NORMAL;
import static com.cobblemon.mod.common.api.types.ElementalTypes.POISON;
import static com.cobblemon.mod.common.api.types.ElementalTypes.STEEL;
import static com.cobblemon.mod.common.api.types.ElementalTypes.WATER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cobblemon.mod.common.api.battles.interpreter.BattleContext;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.SwitchActionResponse;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.meltetec.rbrctai.api.ai.config.RunBunAIConfig;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class RunBunAITest {
    /**
     * Charizard's known moves. score finds these by name, so the option ids used in the tests must
     * match them exactly.
     */
    private final BattlePokemon charizard = new BattlePokemon(new Pokemon(new Species("Charizard", FIRE, FLYING), 100,
            new Move("hydropump", WATER, 110, DamageCategories.INSTANCE.getSPECIAL()),
            new Move("flamethrower", FIRE, 90, DamageCategories.INSTANCE.getSPECIAL()),
            new Move("airslash", FLYING, 75, DamageCategories.INSTANCE.getSPECIAL()),
            new Move("tackle", NORMAL, 40, DamageCategories.INSTANCE.getPHYSICAL()),
            new Move("gyroball", STEEL, 0, DamageCategories.INSTANCE.getPHYSICAL())));
    private final BattlePokemon pidgey = new BattlePokemon(new Pokemon(new Species("Pidgey", NORMAL, FLYING), 40));
    private final BattlePokemon blastoise = new BattlePokemon(new Pokemon(new Species("Blastoise", WATER, null), 120));
    /**
     * List order matters for forced switches: Pidgey is checked before Blastoise.
     */
    private final BattleSide aiSide = new BattleSide(new BattleActor("p2", List.of(charizard, pidgey, blastoise)));
    private final PokemonBattle battle = new PokemonBattle(new BattleSide(new BattleActor("p1",
            List.of(new BattlePokemon(new Pokemon(new Species("Venusaur", GRASS, POISON), 120))))), aiSide);
    /**
     * Charizard's active slot, passed to every choose call.
     */
    private final ActiveBattlePokemon active = charizard.actor.getActivePokemon().get(0);
    private final RunBunAI ai = new RunBunAI(new RunBunAIConfig());

    private String choose(boolean usable, String... moves) {
        // Each id becomes an option with 5 or 0 as its second argument. With usable false, the
        // tests expect no option to be usable.
        List<InBattleMove> options = Stream.of(moves).map(id -> new InBattleMove(id, usable ? 5 : 0, false, null)).toList();
        // The cast assumes a move was chosen; a switch or pass response would throw
        // ClassCastException here.
        return ((MoveActionResponse) ai.choose(active, battle, aiSide, new ShowdownMoveset(options), false)).getMoveName();
    }

    @Test
    void picksTheSuperEffectiveMoveOverAStrongerResistedOne() {
        // Airslash scores 75 x 1.5 STAB x 2 against grass = 225. Hydropump scores 110 x 0.5
        // against grass = 55, so airslash wins.
        assertEquals("airslash", choose(true, "hydropump", "airslash"));
    }

    @Test
    void dynamaxedMovesScoreAsTheirMaxMoves() {
        // Before Dynamax, gyroball's power of 0 scores 0, while tackle scores 40.
        assertEquals("tackle", choose(true, "gyroball", "tackle"));
        // The -start line for Charizard, on side p2, makes usesMaxMoves true, so gyroball is
        // scored with its Max Move power of 130.
        ShowdownInterpreter.interpret(battle, "|-start|p2a: " + charizard.getUuid() + "|Dynamax");
        assertEquals("gyroball", choose(true, "gyroball", "tackle"));
    }

    @Test
    void rainTurnsThePickFromFireToFlying() {
        // Without weather, flamethrower at 270 beats airslash at 225.
        assertEquals("flamethrower", choose(true, "flamethrower", "airslash"));
        // A raindance weather context halves fire, dropping flamethrower to 135, below airslash.
        battle.getContextManager().add(new BattleContext("raindance", BattleContext.Type.WEATHER));
        assertEquals("airslash", choose(true, "flamethrower", "airslash"));
    }

    @Test
    void forcedSwitchTakesTheFirstBenchedPokemonWithHpLeft() {
        // With Pidgey at 0 hp and Charizard active, Blastoise is the only candidate.
        pidgey.getEffectedPokemon().setCurrentHealth(0);
        SwitchActionResponse response = (SwitchActionResponse) ai.choose(active, battle, aiSide, null, true);
        assertEquals(blastoise.getUuid(), response.getNewPokemonId());

        blastoise.getEffectedPokemon().setCurrentHealth(0);
        // Once every benched Pokémon has 0 hp, switchIn finds none and passes.
        assertSame(PassActionResponse.INSTANCE, ai.choose(active, battle, aiSide, null, true));
    }

    @Test
    void strugglesWhenNoMoveCanBeUsed() {
        // Every option is unusable, so best never leaves its struggle start value.
        assertEquals("struggle", choose(false, "flamethrower", "airslash"));
        // A null moveset without a forced switch passes instead of moving.
        assertSame(PassActionResponse.INSTANCE, ai.choose(active, battle, aiSide, null, false));
    }
}
