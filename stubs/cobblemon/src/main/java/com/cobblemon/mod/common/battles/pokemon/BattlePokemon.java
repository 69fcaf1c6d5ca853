// Stand-in for Cobblemon's BattlePokemon: a Pokémon as it takes part in a battle.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.api.battles.interpreter.ContextManager;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.helditem.HeldItemManager;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public class BattlePokemon {
    public BattleActor actor;
    private final Pokemon effectedPokemon;
    private final ContextManager contextManager = new ContextManager();
    private final HeldItemManager heldItemManager = new HeldItemManager();

    public BattlePokemon(Pokemon effectedPokemon) {
        this.effectedPokemon = effectedPokemon;
    }

    public UUID getUuid() {
        return effectedPokemon.getUuid();
    }

    public Pokemon getEffectedPokemon() {
        return effectedPokemon;
    }

    public int getHealth() {
        return effectedPokemon.getCurrentHealth();
    }

    public int getMaxHealth() {
        return effectedPokemon.getMaxHealth();
    }

    public MoveSet getMoveSet() {
        return effectedPokemon.getMoveSet();
    }

    public ContextManager getContextManager() {
        return contextManager;
    }

    public HeldItemManager getHeldItemManager() {
        return heldItemManager;
    }
}
