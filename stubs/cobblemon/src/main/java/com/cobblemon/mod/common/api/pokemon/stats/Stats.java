// Stand-in for Cobblemon's Stats: the stats that Max Moves raise or lower.
package com.cobblemon.mod.common.api.pokemon.stats;

public enum Stats {
    ATTACK, DEFENCE, SPECIAL_ATTACK, SPECIAL_DEFENCE, SPEED, EVASION
}
