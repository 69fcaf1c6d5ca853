// Stand-in for Cobblemon's InBattleGimmickMove: the Max or Z move a request offers, by display name.
package com.cobblemon.mod.common.battles;

public class InBattleGimmickMove {
    private final String move;

    public InBattleGimmickMove(String move) {
        this.move = move;
    }

    public String getMove() {
        return move;
    }
}
