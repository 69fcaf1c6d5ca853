/*
 * Checks, on the NeoForge build, that the rb difficulty in either case makes BattleCloneEntity
 * build trainers with RunBunAI, while a difficulty such as hard keeps an AI of its own. It also
 * checks which difficulty survives when one is loaded from a CompoundTag.
 */
package com.gitlab.meltetec.rbrctai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.cobblemon.mod.common.api.battles.model.ai.BattleAI;
import com.gitlab.meltetec.rbrctai.api.ai.RunBunAI;
import com.raguto.secretbasetrainer.entity.BattleCloneEntity;

import net.minecraft.nbt.CompoundTag;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The "rb" difficulty mixin as the NeoForge build applies it to the Secret Base clone. */
class SecretBaseTest {
    @Test
    void rbDifficultyBuildsTrainersWithRunBunAI() {
        // rb and RB are both tried, for permanent and for temporary trainers.
        for (String difficulty : List.of("rb", "RB")) {
            assertInstanceOf(RunBunAI.class, new BattleCloneEntity(difficulty, List.of()).createTrainer().getBattleAI());
            assertInstanceOf(RunBunAI.class, new BattleCloneEntity(difficulty, List.of()).createTemporaryTrainer().getBattleAI());
        }

        BattleAI own = new BattleCloneEntity("hard", List.of()).createTrainer().getBattleAI();
        assertNotNull(own);
        assertFalse(own instanceof RunBunAI);
    }

    @Test
    void loadingFromFileKeepsTheDifficultyWhenEitherSideIsRb() {
        // The current difficulty is kept whenever either side is rb; only when neither is rb does
        // the tag's value, easy here, win.
        assertEquals("rb", load("rb", "hard"));
        assertEquals("hard", load("hard", "rb"));
        assertEquals("easy", load("hard", "easy"));
    }

    private static String load(String current, String fromFile) {
        BattleCloneEntity clone = new BattleCloneEntity(current, List.of());
        CompoundTag tag = new CompoundTag();
        // The difficulty is written under the AIDifficulty key, the one
        // applyPersistentConfigurationTagFromFile reads back.
        tag.putString("AIDifficulty", fromFile);
        clone.applyPersistentConfigurationTagFromFile(tag);
        return clone.getAiDifficulty();
    }
}
