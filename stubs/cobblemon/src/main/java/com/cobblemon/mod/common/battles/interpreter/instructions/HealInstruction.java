// Stand-in for Cobblemon's HealInstruction: sets the Pokémon's health from "cur/max".
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public class HealInstruction {
    private final BattleMessage privateMessage;

    public HealInstruction(BattleMessage privateMessage) {
        this.privateMessage = privateMessage;
    }

    public void invoke(PokemonBattle battle) {
        DamageInstruction.setHealth(privateMessage, battle);
    }
}
