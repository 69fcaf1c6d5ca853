/*
 * Puts RunBunAI in charge of a secret-base battle clone whose difficulty is "rb". It also keeps a
 * loaded configuration from swapping an "rb" difficulty in or out. Both hooks read the target
 * entity's aiDifficulty field.
 */
package com.gitlab.meltetec.rbrctai.mixins.secretbase;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.gitlab.meltetec.rbrctai.ModCommon;
import com.gitlab.meltetec.rbrctai.api.ai.RunBunAI;
import com.gitlab.meltetec.rbrctai.api.ai.config.RunBunAIConfig;

import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.raguto.secretbasetrainer.entity.BattleCloneEntity", remap = false)
public abstract class BattleCloneEntityMixin
{
    private static final String RB_DIFFICULTY = "rb";
    private static final String AI_DIFFICULTY_KEY = "AIDifficulty";

    /**
     * May be null, which the tag hook treats as nothing to keep.
     */
    @Shadow private String aiDifficulty;

    /**
     * Replaces argument 3, the BattleAI, of the TrainerNPC constructor calls in both
     * trainer-building methods.
     */
    @ModifyArg(
        method = {"createTrainer", "createTemporaryTrainer"},
        at = @At(value = "INVOKE", target = "Lcom/gitlab/srcmc/rctapi/api/trainer/TrainerNPC;<init>"),
        index = 3
    )
    private BattleAI rbrctai$useRunBunAI(BattleAI original)
    {
        // The match ignores case, so "RB" also selects RunBunAI.
        if (RB_DIFFICULTY.equalsIgnoreCase(this.aiDifficulty))
        {
            ModCommon.LOG.info("[SecretBase] Using RunBunAI for battle clone");
            return new RunBunAI(new RunBunAIConfig());
        }
        return original;
    }

    // Keeps the current difficulty when either it or the file's value is the "rb" difficulty
    @Inject(method = "applyPersistentConfigurationTagFromFile", at = @At("HEAD"))
    private void rbrctai$keepRbDifficulty(class_2487 fileTag, CallbackInfo ci)
    {
        String fileDifficulty = fileTag.method_10558(AI_DIFFICULTY_KEY);
        // For example, current "rb" with file "hard" writes "rb", current "hard" with file "rb"
        // writes "hard", and "hard" with "easy" leaves the tag alone.
        if (this.aiDifficulty == null || this.aiDifficulty.equals(fileDifficulty) || (!RB_DIFFICULTY.equalsIgnoreCase(this.aiDifficulty) && !RB_DIFFICULTY.equalsIgnoreCase(fileDifficulty)))
            return;
        fileTag.method_10582(AI_DIFFICULTY_KEY, this.aiDifficulty);
    }
}
