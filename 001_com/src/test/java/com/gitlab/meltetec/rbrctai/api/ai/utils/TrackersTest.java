/*
 * Drives the RB tracker classes through the same path a battle takes. Each test feeds Showdown
 * protocol lines to ShowdownInterpreter.interpret, then reads the trackers for hp, items, types,
 * Dynamax, weather and Max Moves. The battle pairs a Charizard on side p1 with a Blastoise on p2,
 * and new ones are built for each test, so tracked state never carries over between tests. Within
 * a test, order matters: every reading depends on the messages sent before it.
 */
package com.gitlab.meltetec.rbrctai.api.ai.utils;

import static com.cobblemon.mod.common.api.types.ElementalTypes.FIGHTING;
import static com.cobblemon.mod.common.api.types.ElementalTypes.FIRE;
import static com.cobblemon.mod.common.api.types.ElementalTypes.FLYING;
import static com.cobblemon.mod.common.api.types.ElementalTypes.GRASS;
import static com.cobblemon.mod.common.api.types.ElementalTypes.NORMAL;
import static com.cobblemon.mod.common.api.types.ElementalTypes.STEEL;
import static com.cobblemon.mod.common.api.types.ElementalTypes.WATER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import architectury_inject_RadicalCobblemonTrainersAPI_common_ca55357c195a417cb571c42ac439df91_a3b128d2aa00e173fd460e94c47f605622b89a70b61fee290f58161630a1a19arbrctaicommon12110162betadevjar.PlatformMethods;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.battles.interpreter.BattleContext;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.api.moves.categories.DamageCategory;
import com.cobblemon.mod.common.api.types.tera.TeraType;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.InBattleGimmickMove;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.srcmc.rctapi.api.ai.utils.BattleEffects;
import com.gitlab.srcmc.rctapi.api.ai.utils.BattleStates;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Showdown lines go through the instructions, and the mixins hand them to the trackers. */
class TrackersTest {
    private static final DamageCategory PHYSICAL = DamageCategories.INSTANCE.getPHYSICAL();
    private final BattlePokemon user = new BattlePokemon(new Pokemon(new Species("Charizard", FIRE, FLYING), 100));
    private final BattlePokemon foe = new BattlePokemon(new Pokemon(new Species("Blastoise", WATER, null), 120));
    private final PokemonBattle battle = new PokemonBattle(new BattleSide(new BattleActor("p1", List.of(user))),
            new BattleSide(new BattleActor("p2", List.of(foe))));

    /**
     * Builds a line of the form |tag|p1a: <uuid><rest>, using the actor's Showdown id and slot a;
     * rest carries its own leading | separators.
     */
    private void run(String tag, BattlePokemon pokemon, String rest) {
        ShowdownInterpreter.interpret(battle,
                "|" + tag + "|" + pokemon.actor.getShowdownId() + "a: " + pokemon.getUuid() + rest);
    }

    @Test
    void healthFollowsTrackedPairOnlyWhileDynamaxed() {
        // Dynamax level 10 gives a max-HP multiplier of 1.5 + 0.05 x 10 = 2.0, so a max of 100
        // becomes 200 on Dynamax.
        user.getEffectedPokemon().setDmaxLevel(10);
        // Before Dynamax the reported health is returned as is: 80.
        run("-damage", user, "|80/100");
        assertEquals(80, RBBattleHP.getHealth(user));

        // On Dynamax start the max scales to 100 x 2.0 = 200 while the ratio stays 0.8, so the
        // undynamaxed health is still 80.
        run("-start", user, "|Dynamax");
        assertEquals(200, RBBattleHP.getMaxHealth(user));
        assertEquals(0.8, RBBattleHP.getHealthRatio(user), 1e-9);
        assertEquals(80, RBBattleHP.getUndynamaxedHealth(user));
        // While Dynamaxed the message's pair is used, and a trailing status such as par does not
        // disturb it. The undynamaxed value 30 sits just above 44/150 of 100, which is about 29.3.
        run("-damage", user, "|44/150 par");
        assertEquals(44, RBBattleHP.getHealth(user));
        assertEquals(150, RBBattleHP.getMaxHealth(user));
        assertEquals(44 / 150.0, RBBattleHP.getHealthRatio(user), 1e-9);
        assertEquals(30, RBBattleHP.getUndynamaxedHealth(user));
        // A bare number updates the health but keeps the tracked max of 150.
        run("-heal", user, "|60");
        assertEquals(60, RBBattleHP.getHealth(user));
        assertEquals(150, RBBattleHP.getMaxHealth(user));
        // A -sethp pair replaces both numbers.
        run("-sethp", user, "|90/180");
        assertEquals(180, RBBattleHP.getMaxHealth(user));

        // A second start recomputes the max from the multiplier, replacing the tracked 180.
        run("-start", user, "|Dynamax");
        assertEquals(200, RBBattleHP.getMaxHealth(user));
        // After Dynamax ends the values no longer follow the tracked pair; the test expects 90 and
        // the undynamaxed max of 100.
        run("-end", user, "|Dynamax");
        assertEquals(90, RBBattleHP.getHealth(user));
        assertEquals(100, RBBattleHP.getMaxHealth(user));
    }

    @Test
    void heldItemPrefersWhatMessagesRevealed() {
        // With nothing revealed by messages, the held item manager's item is returned.
        foe.getHeldItemManager().give(foe, "leftovers");
        assertEquals("leftovers", RBBattleItems.heldItem(foe));

        // A revealed item, written as Air Balloon, is kept as the id airballoon and outranks a
        // later give.
        run("-item", foe, "|Air Balloon");
        foe.getHeldItemManager().give(foe, "leftovers");
        assertEquals("airballoon", RBBattleItems.heldItem(foe));

        // After -enditem the Pokémon counts as holding nothing, even though the manager is given
        // leftovers again.
        run("-enditem", foe, "|Air Balloon");
        foe.getHeldItemManager().give(foe, "leftovers");
        assertFalse(RBBattleItems.hasItem(foe));
    }

    @Test
    void typeChangesLastWhileTheirVolatilesDo() {
        // typechange replaces all types, while typeadd appends one type, which then reads as the
        // secondary type.
        run("-start", user, "|typechange|Water|[from] move: Soak");
        assertEquals(List.of(WATER), RBBattleTypes.getTypes(user));
        run("-start", user, "|typeadd|Grass|[from] move: Forest's Curse");
        assertEquals(List.of(WATER, GRASS), RBBattleTypes.getTypes(user));
        assertEquals(GRASS, RBBattleTypes.getSecondaryType(user));

        // Ending typechange restores the species types but keeps the added Grass; a forme change
        // drops the added type as well.
        run("-end", user, "|typechange");
        assertEquals(List.of(FIRE, FLYING, GRASS), RBBattleTypes.getTypes(user));
        run("-formechange", user, "|Charizard-Mega-X");
        assertEquals(List.of(FIRE, FLYING), RBBattleTypes.getTypes(user));
    }

    @Test
    void reflectTypeCopiesTheTargetNamedByOf() {
        // Without an [of] target, Reflect Type leaves the types as they were.
        run("-start", user, "|typechange|[from] move: Reflect Type");
        assertEquals(List.of(FIRE, FLYING), RBBattleTypes.getTypes(user));

        // With [of] naming the foe, the user takes the foe's types, here just Water.
        run("-start", user, "|typechange|[from] move: Reflect Type|[of] p2a: " + foe.getUuid());
        assertEquals(List.of(WATER), RBBattleTypes.getTypes(user));
        assertTrue(RBBattleTypes.hasType(user, WATER));
    }

    @Test
    void teraTypeAndRoostReplaceTypes() {
        // Roost removes Flying: Fire/Flying becomes Fire, and a Pokémon that is only Flying
        // becomes Normal.
        assertEquals(List.of(FIRE), RBBattleTypes.withRoost(user, () -> RBBattleTypes.getTypes(user)));
        run("-start", foe, "|typechange|Flying");
        assertEquals(List.of(NORMAL), RBBattleTypes.withRoost(foe, () -> RBBattleTypes.getTypes(foe)));

        // Terastallization needs both the TERA effect in the battle state and a tera type. After
        // that the tera type alone counts, roost or not, and getNonTeraTypes still returns the
        // species types.
        BattleStates.get(battle).getPokemonState(user).add(BattleEffects.Custom.TERA);
        user.getEffectedPokemon().setTeraType(new TeraType("grass"));
        assertTrue(RBBattleTypes.isTerastallized(user));
        assertEquals(List.of(GRASS), RBBattleTypes.withRoost(user, () -> RBBattleTypes.getTypes(user)));
        assertEquals(List.of(FIRE, FLYING), RBBattleTypes.getNonTeraTypes(user));

        // A stellar tera type has no elemental type, so the primary type falls back to Fire.
        user.getEffectedPokemon().setTeraType(new TeraType("stellar"));
        assertNull(RBBattleTypes.getTeraElementalType(user));
        assertEquals(FIRE, RBBattleTypes.getPrimaryType(user));
    }

    @Test
    void liberoPredictsOneChangeUntilItsTypeChangeEnds() {
        // With libero, a type change is predicted for an ordinary move but not for struggle.
        user.getEffectedPokemon().setAbility(new Ability("libero"));
        assertTrue(RBBattleTypes.willChangeTypeOnAttack(user, "flamethrower"));
        assertFalse(RBBattleTypes.willChangeTypeOnAttack(user, "struggle"));

        // Once libero's type change has been announced, no second change is predicted until the
        // typechange volatile ends.
        run("-start", user, "|typechange|Fire|[from] ability: Libero");
        assertFalse(RBBattleTypes.willChangeTypeOnAttack(user, "airslash"));
        run("-end", user, "|typechange");
        assertTrue(RBBattleTypes.willChangeTypeOnAttack(user, "airslash"));
    }

    @Test
    void dynamaxLastsThreeTurnsUntilItEndsOrFaints() {
        // With nothing started, the result follows the second argument: true with true, false with
        // false.
        assertTrue(RBDynamax.usesMaxMoves(user, true));
        assertFalse(RBDynamax.usesMaxMoves(user, false));

        // Started on turn 5, turnsLeft gives 3 on turn 5 and 2 on turn 6; on turn 9 the test
        // expects 1, not a lower value.
        battle.setTurn(5);
        run("-start", user, "|Dynamax");
        assertTrue(RBDynamax.usesMaxMoves(user, false));
        assertEquals(3, RBDynamax.turnsLeft(user));
        battle.setTurn(6);
        assertEquals(2, RBDynamax.turnsLeft(user));
        battle.setTurn(9);
        assertEquals(1, RBDynamax.turnsLeft(user));
        // Both an -end line and a faint line (0 fnt) clear the Dynamax state.
        run("-end", user, "|Dynamax");
        assertFalse(RBDynamax.isDynamaxed(user));

        run("-start", foe, "|Dynamax");
        run("-damage", foe, "|0 fnt");
        assertFalse(RBDynamax.isDynamaxed(foe));
    }

    @Test
    void weatherReadsTheBattleContexts() {
        // Weather is read from the battle's WEATHER contexts, so user and foe see the same
        // weather.
        assertFalse(RBWeather.isSun(user));
        // desolateland counts as sun, as desolate land and as primal weather, but not as rain.
        battle.getContextManager().add(new BattleContext("desolateland", BattleContext.Type.WEATHER));
        assertTrue(RBWeather.isSun(user) && RBWeather.isDesolateLand(user) && RBWeather.isPrimal(user));
        assertFalse(RBWeather.isRain(user));

        battle.getContextManager().remove(BattleContext.Type.WEATHER, "desolateland");
        // deltastream is primal weather but counts as neither sun nor rain.
        battle.getContextManager().add(new BattleContext("deltastream", BattleContext.Type.WEATHER));
        assertTrue(RBWeather.isDeltaStream(user) && RBWeather.isPrimal(user));
        assertFalse(RBWeather.isSun(user) || RBWeather.isRain(user));

        // raindance is added while deltastream stays. Rain is still reported, and plain rain is
        // not primordial sea.
        battle.getContextManager().add(new BattleContext("raindance", BattleContext.Type.WEATHER));
        assertTrue(RBWeather.isRain(foe));
        assertFalse(RBWeather.isPrimordialSea(foe));
    }

    @Test
    void platformIsFabric() {
        // Meant for the Fabric build, where the platform target reads fabric.
        assertEquals("fabric", PlatformMethods.getCurrentTarget());
    }

    @Test
    void maxMoveComesFromTheRequestElseFromTheMove() {
        Move flamethrower = new Move("flamethrower", FIRE, 90, PHYSICAL);
        // With no request, the Max Move follows the move's type: flamethrower at 90 becomes
        // maxflare with power 130.
        assertEquals("maxflare", RBMaxMoves.of(user, flamethrower).id());
        assertEquals(130, RBMaxMoves.of(user, flamethrower).power());

        // A request entry for flamethrower carrying a gimmick move named G-Max Wildfire takes
        // precedence, and its name is turned into the id gmaxwildfire.
        user.actor.setRequest(new ShowdownActionRequest(List.of(new ShowdownMoveset(List.of(
                new InBattleMove("flamethrower", 15, false, new InBattleGimmickMove("G-Max Wildfire")))))));
        assertEquals("gmaxwildfire", RBMaxMoves.of(user, flamethrower).id());

        user.actor.setRequest(null);
        // Without a request, the G-Max factor turns fire moves into gmaxwildfire, while airslash
        // keeps its plain Max Move. A status move becomes Max Guard, and struggle has no Max Move
        // at all.
        user.getEffectedPokemon().setGmaxFactor(true);
        assertEquals("gmaxwildfire", RBMaxMoves.of(user, flamethrower).id());
        assertEquals("maxairstream", RBMaxMoves.of(user, new Move("airslash", FLYING, 75, PHYSICAL)).id());
        assertTrue(RBMaxMoves.of(user, new Move("roost", FLYING, 0, DamageCategories.INSTANCE.getSTATUS())).isMaxGuard());
        assertNull(RBMaxMoves.of(user, new Move("struggle", NORMAL, 50, PHYSICAL)));
    }

    @Test
    void maxMovePowerFollowsTheTables() {
        // Fighting moves follow a lower table: closecombat at 120 gets 95, while doubleedge at 120
        // gets 140. Gyroball and lowkick, with power 0, get 130 and 100. A null user is accepted
        // here.
        assertEquals(95, RBMaxMoves.of(null, new Move("closecombat", FIGHTING, 120, PHYSICAL)).power());
        assertEquals(140, RBMaxMoves.of(null, new Move("doubleedge", NORMAL, 120, PHYSICAL)).power());
        assertEquals(130, RBMaxMoves.of(null, new Move("gyroball", STEEL, 0, PHYSICAL)).power());
        assertEquals(100, RBMaxMoves.of(null, new Move("lowkick", FIGHTING, 0, PHYSICAL)).power());

        Pokemon cinderace = new Pokemon(new Species("Cinderace", FIRE, null), 80);
        cinderace.setGmaxFactor(true);
        // With the G-Max factor, ember at 40 still gets 160.
        assertEquals(160, RBMaxMoves.of(new BattlePokemon(cinderace), new Move("ember", FIRE, 40, PHYSICAL)).power());

        Pokemon urshifu = new Pokemon(new Species("Urshifu", FIGHTING, WATER), 100);
        urshifu.setForm("Rapid-Strike-Gmax");
        // The G-Max move id follows the form, so the Rapid-Strike G-Max form gives gmaxrapidflow,
        // and a species without one gives null.
        assertEquals("gmaxrapidflow", RBMaxMoves.gmaxMoveId(urshifu));
        assertNull(RBMaxMoves.gmaxMoveId(new Pokemon(new Species("Pidgey", NORMAL, FLYING), 40)));
    }
}
