// Stand-in for Cobblemon's EndItemInstruction: takes the ended item from the Pokémon.
package com.cobblemon.mod.common.battles.interpreter.instructions;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.interpreter.Effect;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class EndItemInstruction {
    private final BattleMessage message;

    public EndItemInstruction(BattleMessage message) {
        this.message = message;
    }

    public void invoke(PokemonBattle battle) {
        BattlePokemon pokemon = message.battlePokemon(0, battle);
        Effect item = message.effectAt(1);
        if (pokemon != null && item != null) {
            pokemon.getHeldItemManager().take(pokemon, item.getId());
        }
    }
}
