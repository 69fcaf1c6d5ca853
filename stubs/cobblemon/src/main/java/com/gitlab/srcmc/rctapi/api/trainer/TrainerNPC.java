// Stand-in for the trainer API's TrainerNPC: a trainer with its team and the BattleAI that plays it.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

public class TrainerNPC {
    private final List<Pokemon> team;
    private final BattleAI battleAI;

    public TrainerNPC(String id, String name, List<Pokemon> team, BattleAI battleAI) {
        this.team = team;
        this.battleAI = battleAI;
    }

    public List<Pokemon> getTeam() {
        return team;
    }

    public BattleAI getBattleAI() {
        return battleAI;
    }
}
