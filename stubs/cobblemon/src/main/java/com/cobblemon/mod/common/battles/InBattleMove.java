// Stand-in for Cobblemon's InBattleMove: a move as a request offers it.
package com.cobblemon.mod.common.battles;

public class InBattleMove {
    private final String id;
    private final int pp;
    private final boolean disabled;
    private final InBattleGimmickMove gimmickMove;

    public InBattleMove(String id, int pp, boolean disabled, InBattleGimmickMove gimmickMove) {
        this.id = id;
        this.pp = pp;
        this.disabled = disabled;
        this.gimmickMove = gimmickMove;
    }

    public String getId() {
        return id;
    }

    public boolean canBeUsed() {
        return pp > 0 && !disabled;
    }

    public InBattleGimmickMove getGimmickMove() {
        return gimmickMove;
    }
}
