// Stand-in for Cobblemon's HeldItemManager: the item a battle Pokémon holds, by Showdown id.
package com.cobblemon.mod.common.api.pokemon.helditem;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

public class HeldItemManager {
    /**
     * This stub keeps one item per manager and ignores the Pokémon argument, and take clears
     * whatever item is held; Cobblemon's managers read the held item of the Pokémon they are
     * given.
     */
    private String item;

    /** Null when the Pokémon holds nothing. */
    public String showdownId(BattlePokemon pokemon) {
        return item;
    }

    public void give(BattlePokemon pokemon, String itemId) {
        item = itemId;
    }

    public void take(BattlePokemon pokemon, String itemId) {
        item = null;
    }
}
