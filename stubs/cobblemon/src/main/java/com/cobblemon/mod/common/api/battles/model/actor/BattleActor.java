// Stand-in for Cobblemon's BattleActor: a trainer's party in a battle, its active slots and request.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.ShowdownActionRequest;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.List;

public class BattleActor {
    public PokemonBattle battle;
    private final String showdownId;
    private final List<BattlePokemon> pokemonList;
    private final List<ActiveBattlePokemon> activePokemon;
    private ShowdownActionRequest request;

    /** The first Pokémon of the list starts in the one active slot. */
    public BattleActor(String showdownId, List<BattlePokemon> pokemonList) {
        this.showdownId = showdownId;
        this.pokemonList = pokemonList;
        // One fixed slot holds the first Pokémon all battle in this stub; in Cobblemon, a switch
        // puts another Pokémon there.
        this.activePokemon = List.of(new ActiveBattlePokemon(this, pokemonList.get(0)));
        for (BattlePokemon pokemon : pokemonList) {
            pokemon.actor = this;
        }
    }

    public String getShowdownId() {
        return showdownId;
    }

    public List<BattlePokemon> getPokemonList() {
        return pokemonList;
    }

    public List<ActiveBattlePokemon> getActivePokemon() {
        return activePokemon;
    }

    public ShowdownActionRequest getRequest() {
        return request;
    }

    public void setRequest(ShowdownActionRequest request) {
        this.request = request;
    }
}
