// Stand-in for Cobblemon's FormeChangeInstruction: the new forme is only shown, so nothing changes here.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;

public class FormeChangeInstruction {
    private final BattleMessage message;

    public FormeChangeInstruction(BattleMessage message) {
        this.message = message;
    }

    public void invoke(PokemonBattle battle) {
    }
}
