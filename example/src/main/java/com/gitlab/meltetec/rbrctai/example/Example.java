// Plays the host's part (the game, Cobblemon and the Secret Base Trainer mod) in one small battle:
// a player's Pikachu against a Secret Base clone whose difficulty is "rb".
package com.gitlab.meltetec.rbrctai.example;

import static com.cobblemon.mod.common.api.types.ElementalTypes.ELECTRIC;
import static com.cobblemon.mod.common.api.types.ElementalTypes.FIRE;
import static com.cobblemon.mod.common.api.types.ElementalTypes.FLYING;
import static com.cobblemon.mod.common.api.types.ElementalTypes.WATER;

import architectury_inject_RadicalCobblemonTrainersAPI_common_ca55357c195a417cb571c42ac439df91_a3b128d2aa00e173fd460e94c47f605622b89a70b61fee290f58161630a1a19arbrctaicommon12110162betadevjar.PlatformMethods;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.categories.DamageCategories;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.InBattleMove;
import com.cobblemon.mod.common.battles.MoveActionResponse;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownInterpreter;
import com.cobblemon.mod.common.battles.ShowdownMoveset;
import com.cobblemon.mod.common.battles.SwitchActionResponse;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleHP;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleItems;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleTypes;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBDynamax;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.raguto.secretbasetrainer.entity.BattleCloneEntity;

import java.util.List;

/**
 * Holds only a static entry point and a text helper; the private constructor keeps the class from
 * being instantiated.
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) {
        System.out.println("Build: " + PlatformMethods.getCurrentTarget());
        Pokemon pikachu = new Pokemon(new Species("Pikachu", ELECTRIC, null), 95);
        // Charizard is the only Pokémon given moves, and its move ids are spelled exactly like the
        // InBattleMove ids in the request built further down: lowercase, with no spaces.
        Pokemon charizard = new Pokemon(new Species("Charizard", FIRE, FLYING), 150,
                new Move("flamethrower", FIRE, 90, DamageCategories.INSTANCE.getSPECIAL()),
                new Move("airslash", FLYING, 75, DamageCategories.INSTANCE.getSPECIAL()));
        Pokemon blastoise = new Pokemon(new Species("Blastoise", WATER, null), 160);

        // BattleActor puts the first Pokémon of the list it gets into its one active slot, so the
        // order of the team the trainer returns decides the lead; the zard lookup below expects
        // Charizard there.
        TrainerNPC trainer = new BattleCloneEntity("rb", List.of(charizard, blastoise)).createTrainer();
        // The ids "p1" and "p2" must match the prefixes of the protocol lines below, because
        // BattleMessage finds the actor by the first two characters of "p2a: <uuid>" through
        // PokemonBattle.getActor.
        BattleActor player = new BattleActor("p1", List.of(new BattlePokemon(pikachu)));
        // Each team member is wrapped in a new BattlePokemon, and the protocol lines and
        // SwitchActionResponse refer to it by that wrapper's uuid.
        BattleActor clone = new BattleActor("p2", trainer.getTeam().stream().map(BattlePokemon::new).toList());
        // The clone's side is kept in a variable because the AI receives it as aiSide; the AI
        // reaches the player's side through getOppositeSide.
        BattleSide cloneSide = new BattleSide(clone);
        // The PokemonBattle constructor registers itself with both sides and every actor; before
        // that, getOppositeSide would fail on a null battle.
        PokemonBattle battle = new PokemonBattle(new BattleSide(player), cloneSide);
        // Index 0 is each actor's lead, which is the same Pokémon that BattleActor placed in the
        // active slot.
        BattlePokemon zard = clone.getPokemonList().get(0);
        BattlePokemon pika = player.getPokemonList().get(0);

        // The lines are interpreted in order and all before any query. Every tag must be one that
        // ShowdownInterpreter handles, or it throws IllegalArgumentException. For example,
        // "|-damage|p2a: <uuid>|120/225" splits into the tag "-damage" and the arguments "p2a:
        // <uuid>" and "120/225", and setHealth then stores 120 as the current health.
        for (String line : List.of(
                "|-start|p2a: " + zard.getUuid() + "|Dynamax",
                "|-damage|p2a: " + zard.getUuid() + "|120/225",
                "|-item|p2a: " + zard.getUuid() + "|Charcoal",
                "|-start|p1a: " + pika.getUuid() + "|typechange|Water|[from] move: Soak")) {
            System.out.println("> " + line);
            ShowdownInterpreter.interpret(battle, line);
        }

        // Prints RBBattleHP's readings next to the Pokémon's own max health, so the output shows
        // whether they differ once the Dynamax start has been seen.
        System.out.println("Charizard HP: " + RBBattleHP.getHealth(zard) + "/" + RBBattleHP.getMaxHealth(zard)
                + " (undynamaxed " + RBBattleHP.getUndynamaxedHealth(zard) + "/" + zard.getMaxHealth() + ")");
        // The item reached the held item manager as "charcoal", because Effect.parse lowercases
        // "Charcoal" and strips everything that is not a letter or digit.
        System.out.println("Charizard item: " + RBBattleItems.heldItem(zard));
        System.out.println("Charizard dynamaxed: " + RBDynamax.isDynamaxed(zard) + ", turns left: " + RBDynamax.turnsLeft(zard));
        // The species gives only ELECTRIC. The typechange line was split into the arguments
        // "typechange" and "Water", plus the optional argument from = "move: Soak".
        System.out.println("Pikachu types: " + RBBattleTypes.getTypes(pika));

        // A request must be set before choose is called, because the moveset passed in is read
        // from clone.getRequest(). Its single ShowdownMoveset belongs to the single active slot,
        // and both moves have 15 PP and are not disabled, so canBeUsed is true for each.
        clone.setRequest(new ShowdownActionRequest(List.of(new ShowdownMoveset(List.of(
                new InBattleMove("flamethrower", 15, false, null), new InBattleMove("airslash", 15, false, null))))));
        System.out.println("Clone AI: " + trainer.getBattleAI().getClass().getSimpleName());
        // The first call offers the request's moveset with forceSwitch false, so the AI may answer
        // with a move, a switch or a pass.
        System.out.println("Move chosen: " + describe(trainer.getBattleAI().choose(clone.getActivePokemon().get(0),
                battle, cloneSide, clone.getRequest().getActive().get(0), false), clone));
        // The second call passes a null moveset with forceSwitch true. Charizard still fills the
        // active slot, and Blastoise is the only party member outside it.
        System.out.println("Forced switch: " + describe(trainer.getBattleAI().choose(clone.getActivePokemon().get(0),
                battle, cloneSide, null, true), clone));
    }

    /**
     * A move is shown by its id, and a switch by the species name of the Pokémon whose uuid it
     * names. Any other response, including PassActionResponse, is shown as "pass".
     */
    private static String describe(ShowdownActionResponse response, BattleActor actor) {
        if (response instanceof MoveActionResponse move) {
            return "move " + move.getMoveName();
        }
        if (response instanceof SwitchActionResponse switchTo) {
            // The uuid is searched for only in the acting side's own party; orElseThrow throws
            // NoSuchElementException if the AI names a uuid that is not there.
            return "switch to " + actor.getPokemonList().stream().filter(p -> p.getUuid().equals(switchTo.getNewPokemonId()))
                    .findFirst().orElseThrow().getEffectedPokemon().getSpecies().getName();
        }
        return "pass";
    }
}
