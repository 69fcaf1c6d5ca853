// Stand-in for Cobblemon's ShowdownInterpreter: hands a Showdown line to the instruction for its tag.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.DamageInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.EndInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.EndItemInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.FormeChangeInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.HealInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.ItemInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.SetHpInstruction;
import com.cobblemon.mod.common.battles.interpreter.instructions.StartInstruction;

public final class ShowdownInterpreter {
    private ShowdownInterpreter() {
    }

    public static void interpret(PokemonBattle battle, String line) {
        BattleMessage message = new BattleMessage(line);
        switch (message.getId()) {
            case "-damage" -> new DamageInstruction(message).invoke(battle);
            case "-heal" -> new HealInstruction(message).invoke(battle);
            case "-sethp" -> new SetHpInstruction(message).invoke(battle);
            case "-start" -> new StartInstruction(message).invoke(battle);
            case "-end" -> new EndInstruction(message).invoke(battle);
            case "-item" -> new ItemInstruction(message).invoke(battle);
            case "-enditem" -> new EndItemInstruction(message).invoke(battle);
            case "-formechange" -> new FormeChangeInstruction(message).invoke(battle);
            default -> throw new IllegalArgumentException("No instruction for " + line);
        }
    }
}
