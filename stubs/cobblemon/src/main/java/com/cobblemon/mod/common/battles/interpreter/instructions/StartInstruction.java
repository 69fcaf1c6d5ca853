// Stand-in for Cobblemon's StartInstruction: adds the started effect as a VOLATILE context of the Pokémon.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.interpreter.BattleContext;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class StartInstruction {
    private final BattleMessage message;

    public StartInstruction(BattleMessage message) {
        this.message = message;
    }

    public void invoke(PokemonBattle battle) {
        preActionEffect(battle);
    }

    public void preActionEffect(PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        Effect effect = message.effectAt(1);
        if (pokemon != null && effect != null) {
            pokemon.getContextManager().add(new BattleContext(effect.getId(), BattleContext.Type.VOLATILE));
        }
    }
}
