// Stand-in for Cobblemon's PokemonBattle: two sides, the turn and the battle's contexts.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.interpreter.ContextManager;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleSide;

public class PokemonBattle {
    private final BattleSide side1;
    private final BattleSide side2;
    private final ContextManager contextManager = new ContextManager();
    private int turn = 1;

    public PokemonBattle(BattleSide side1, BattleSide side2) {
        this.side1 = side1;
        this.side2 = side2;
        for (BattleSide side : new BattleSide[] {side1, side2}) {
            side.setBattle(this);
            for (BattleActor actor : side.getActors()) {
                actor.battle = this;
            }
        }
    }

    public BattleSide getSide1() {
        return side1;
    }

    public BattleSide getSide2() {
        return side2;
    }

    public BattleActor getActor(String showdownId) {
        for (BattleSide side : new BattleSide[] {side1, side2}) {
            for (BattleActor actor : side.getActors()) {
                if (actor.getShowdownId().equals(showdownId)) {
                    return actor;
                }
            }
        }
        return null;
    }

    public int getTurn() {
        return turn;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public ContextManager getContextManager() {
        return contextManager;
    }
}
