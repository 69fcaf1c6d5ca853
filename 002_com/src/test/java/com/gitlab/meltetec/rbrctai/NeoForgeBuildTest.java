/*
 * Checks that on the NeoForge build the Showdown lines for Dynamax start and for damage reach the
 * HP tracker, and that the platform target reads neoforge. A Snorlax on side p1 faces an Eevee,
 * and only Snorlax's tracked values are read.
 */
package com.gitlab.meltetec.rbrctai;

import static org.junit.jupiter.api.Assertions.assertEquals;

import architectury_inject_RadicalCobblemonTrainersAPI_common_ca55357c195a417cb571c42ac439df91_a3b128d2aa00e173fd460e94c47f605622b89a70b61fee290f58161630a1a19arbrctaicommon12110162betadevjar.PlatformMethods;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleHP;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The NeoForge build's own Damage and Start mixins feed the HP tracker. */
class NeoForgeBuildTest {
    @Test
    void damageAndDynamaxStartReachTheHpTracker() {
        BattlePokemon snorlax = new BattlePokemon(new Pokemon(new Species("Snorlax", ElementalTypes.NORMAL, null), 200));
        PokemonBattle battle = new PokemonBattle(new BattleSide(new BattleActor("p1", List.of(snorlax))),
                new BattleSide(new BattleActor("p2", List.of(new BattlePokemon(new Pokemon(new Species("Eevee", ElementalTypes.NORMAL, null), 50))))));

        // Dynamax has to start before the damage line, so the 150/300 pair is read as Dynamaxed hp
        // and kept exactly as reported.
        ShowdownInterpreter.interpret(battle, "|-start|p1a: " + snorlax.getUuid() + "|Dynamax");
        ShowdownInterpreter.interpret(battle, "|-damage|p1a: " + snorlax.getUuid() + "|150/300");
        assertEquals(150, RBBattleHP.getHealth(snorlax));
        assertEquals(300, RBBattleHP.getMaxHealth(snorlax));
        // The pair shows half hp, and the test expects 100 as the undynamaxed value.
        assertEquals(100, RBBattleHP.getUndynamaxedHealth(snorlax));
    }

    @Test
    void platformIsNeoForge() {
        assertEquals("neoforge", PlatformMethods.getCurrentTarget());
    }
}
