package com.gitlab.meltetec.rbrctai.mixins.secretbase;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.gitlab.meltetec.rbrctai.ModCommon;
import com.gitlab.meltetec.rbrctai.api.ai.RunBunAI;
import com.gitlab.meltetec.rbrctai.api.ai.config.RunBunAIConfig;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the "rb" AI difficulty (RunBun AI) to Secret Base trainers.
 */
@Pseudo
@Mixin(targets = "com/raguto/secretbasetrainer/entity/BattleCloneEntity", remap = false)
public abstract class BattleCloneEntityMixin {

    // The difficulty key for the RunBunAI mode
    private static final String RB_DIFFICULTY = "rb";

    // The NBT key for the AI difficulty from the BattleCloneEntity class.
    private static final String AI_DIFFICULTY_KEY = "AIDifficulty";

    // Shadow AI difficulty to override selection
    @Shadow private String aiDifficulty;

    /**
     * Override the BattleAI while constructing the trainer when the difficulty is 'rb'.
     */
    @ModifyArg(
            method = {"createTrainer", "createTemporaryTrainer"},
            at = @At(value = "INVOKE", target = "Lcom/gitlab/srcmc/rctapi/api/trainer/TrainerNPC;<init>"),
            index = 3)
    private BattleAI rbrctai$useRunBunAI(BattleAI original) {
        // The match ignores case, so "RB" also selects RunBunAI. A null difficulty never matches.
        if (RB_DIFFICULTY.equalsIgnoreCase(aiDifficulty)) {
            ModCommon.LOG.info("[SecretBase] Using RunBunAI for battle clone");
            // Each trainer construction gets a fresh RunBunAI with a default config, replacing the
            // fourth constructor argument.
            return new RunBunAI(new RunBunAIConfig());
        }
        // Any other difficulty keeps the AI the target chose.
        return original;
    }

    /**
     * Preserve the current difficulty when loading the configuration tag from file,
     * if either the current or the file's difficulty is 'rb'.
     */
    @Inject(method = "applyPersistentConfigurationTagFromFile", at = @At("HEAD"))
    private void rbrctai$keepRbDifficulty(CompoundTag fileTag, CallbackInfo ci) {
        String fileDifficulty = fileTag.getString(AI_DIFFICULTY_KEY);

        // Only preserve 'rb' when it actually matters
        if (aiDifficulty != null && !aiDifficulty.equals(fileDifficulty) &&
            (RB_DIFFICULTY.equalsIgnoreCase(aiDifficulty) ||
             RB_DIFFICULTY.equalsIgnoreCase(fileDifficulty))) {
            // Runs at HEAD, so the tag is rewritten before the target reads it and the loaded
            // difficulty equals the current one. For example, current "rb" with file "hard" stays
            // "rb", and current "hard" with file "rb" stays "hard".
            fileTag.putString(AI_DIFFICULTY_KEY, aiDifficulty);
        }
    }
}
