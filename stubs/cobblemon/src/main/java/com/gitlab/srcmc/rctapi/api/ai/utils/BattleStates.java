// Stand-in for the trainer API's BattleStates: what the host records of each battle Pokémon.
package com.gitlab.srcmc.rctapi.api.ai.utils;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class BattleStates {
    private static final Map<PokemonBattle, BattleStates> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private final Map<BattlePokemon, PokemonState> pokemonStates = Collections.synchronizedMap(new WeakHashMap<>());

    public static BattleStates get(PokemonBattle battle) {
        return STATES.computeIfAbsent(battle, b -> new BattleStates());
    }

    public PokemonState getPokemonState(BattlePokemon pokemon) {
        return pokemonStates.computeIfAbsent(pokemon, p -> new PokemonState());
    }

    /** The Pokémon that pokemon transformed into, else its effected Pokémon. */
    public static Pokemon getTransformationOrEffected(BattlePokemon pokemon) {
        Pokemon transformation = get(pokemon.actor.battle).getPokemonState(pokemon).transformation;
        return transformation != null ? transformation : pokemon.getEffectedPokemon();
    }

    public static final class PokemonState {
        private final Set<BattleEffects.Custom> effects = EnumSet.noneOf(BattleEffects.Custom.class);
        private Pokemon transformation;

        public boolean has(BattleEffects.Custom effect) {
            return effects.contains(effect);
        }

        public void add(BattleEffects.Custom effect) {
            effects.add(effect);
        }

        public void setTransformation(Pokemon transformation) {
            this.transformation = transformation;
        }
    }
}
