// Stand-in for Cobblemon's DamageInstruction: sets the Pokémon's health from "cur/max".
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class DamageInstruction {
    private final BattleMessage privateMessage;

    public DamageInstruction(BattleMessage privateMessage) {
        this.privateMessage = privateMessage;
    }

    public void invoke(PokemonBattle battle) {
        preActionEffect(battle);
    }

    public void preActionEffect(PokemonBattle battle) {
        setHealth(privateMessage, battle);
    }

    /** "45/150 par" and "0 fnt" set the current health to 45 and 0. */
    static void setHealth(BattleMessage message, PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        String hp = message.argumentAt(1);
        if (pokemon != null && hp != null) {
            pokemon.getEffectedPokemon().setCurrentHealth((int) Float.parseFloat(hp.trim().split("[ /]")[0]));
        }
    }
}
