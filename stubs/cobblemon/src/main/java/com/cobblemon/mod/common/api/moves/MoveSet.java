// Stand-in for Cobblemon's MoveSet: the moves a Pokémon knows.
package com.cobblemon.mod.common.api.moves;

import java.util.List;

public class MoveSet {
    private final List<Move> moves;

    public MoveSet(List<Move> moves) {
        this.moves = moves;
    }

    public List<Move> getMoves() {
        return moves;
    }
}
