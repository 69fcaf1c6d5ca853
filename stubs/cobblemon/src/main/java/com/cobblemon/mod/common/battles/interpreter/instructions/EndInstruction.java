// Stand-in for Cobblemon's EndInstruction: removes the ended effect's VOLATILE context from the Pokémon.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.interpreter.BattleContext;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class EndInstruction {
    private final BattleMessage message;

    public EndInstruction(BattleMessage message) {
        this.message = message;
    }

    public void invoke(PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        Effect effect = message.effectAt(1);
        if (pokemon != null && effect != null) {
            pokemon.getContextManager().remove(BattleContext.Type.VOLATILE, effect.getId());
        }
    }
}
