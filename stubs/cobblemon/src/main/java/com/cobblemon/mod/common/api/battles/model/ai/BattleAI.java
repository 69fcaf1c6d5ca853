// Stand-in for Cobblemon's BattleAI (the 1.7 form): chooses one action for one active Pokémon.
package com.cobblemon.mod.common.api.battles.model.ai;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.ActiveBattlePokemon;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.ShowdownActionResponse;
import com.cobblemon.mod.common.battles.ShowdownMoveset;

public interface BattleAI {
    ShowdownActionResponse choose(ActiveBattlePokemon activeBattlePokemon, PokemonBattle battle, BattleSide aiSide,
            ShowdownMoveset moveset, boolean forceSwitch);
}
