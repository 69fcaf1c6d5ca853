// Stand-in for Cobblemon's ActiveBattlePokemon: one field slot of an actor.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class ActiveBattlePokemon {
    private final BattleActor actor;
    /**
     * Fixed here; in Cobblemon, a switch-in replaces it.
     */
    private final BattlePokemon battlePokemon;

    public ActiveBattlePokemon(BattleActor actor, BattlePokemon battlePokemon) {
        this.actor = actor;
        this.battlePokemon = battlePokemon;
    }

    public BattleActor getActor() {
        return actor;
    }

    public BattlePokemon getBattlePokemon() {
        return battlePokemon;
    }
}
