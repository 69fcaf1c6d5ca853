// Stand-in for the Secret Base Trainer mod's BattleCloneEntity, as the NeoForge build: NBT in Mojang names.
// Its own AI, for every difficulty it knows, passes the turn.
package com.raguto.secretbasetrainer.entity;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.cobblemon.mod.common.battles.PassActionResponse;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import net.minecraft.nbt.CompoundTag;

import java.util.List;

public class BattleCloneEntity {
    private static final String AI_DIFFICULTY_KEY = "AIDifficulty";

    private final List<Pokemon> team;
    private String aiDifficulty;

    public BattleCloneEntity(String aiDifficulty, List<Pokemon> team) {
        this.aiDifficulty = aiDifficulty;
        this.team = team;
    }

    public String getAiDifficulty() {
        return aiDifficulty;
    }

    public TrainerNPC createTrainer() {
        return new TrainerNPC("battle_clone", "Battle Clone", team, createAI());
    }

    public TrainerNPC createTemporaryTrainer() {
        return new TrainerNPC("battle_clone_temporary", "Battle Clone", team, createAI());
    }

    public void applyPersistentConfigurationTagFromFile(CompoundTag tag) {
        aiDifficulty = tag.getString(AI_DIFFICULTY_KEY);
    }

    private BattleAI createAI() {
        return (active, battle, side, moveset, forceSwitch) -> PassActionResponse.INSTANCE;
    }
}
