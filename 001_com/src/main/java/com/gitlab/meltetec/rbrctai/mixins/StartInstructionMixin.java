/*
 * Feeds each start instruction's message and the battle to three trackers at the head of
 * preActionEffect: RBBattleTypes, RBBattleHP and RBDynamax. Other mixins send forme changes,
 * health messages and end instructions to those same classes.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.StartInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleHP;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleTypes;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBDynamax;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = StartInstruction.class, remap = false)
public abstract class StartInstructionMixin {

    @Shadow @Final private BattleMessage message;

    /**
     * Uses preActionEffect, as the damage hook does, instead of invoke.
     */
    @Inject(method = "preActionEffect", at = @At("HEAD"))
    private void rbrctai$trackStart(PokemonBattle battle, CallbackInfo ci) {
        // The handlers run in this fixed order with the same arguments. An exception from one is
        // not caught here, so it skips the later handlers and the original method.
        RBBattleTypes.onStart(this.message, battle);
        RBBattleHP.onStart(this.message, battle);
        RBDynamax.onStart(this.message, battle);
    }
}
