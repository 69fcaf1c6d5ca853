/*
 * Calls RBBattleTypes.onFormeChange with each forme-change instruction's message and the battle
 * before invoke does its own work. The start mixin feeds the same RBBattleTypes class through
 * onStart.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.FormeChangeInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleTypes;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FormeChangeInstruction.class, remap = false)
public abstract class FormeChangeInstructionMixin {

    @Shadow @Final private BattleMessage message;

    /**
     * HEAD injection with a plain CallbackInfo means the handler runs first and the original body
     * always continues, since nothing here cancels it.
     */
    @Inject(method = "invoke", at = @At("HEAD"))
    private void rbrctai$resetTypeChange(PokemonBattle battle, CallbackInfo ci) {
        RBBattleTypes.onFormeChange(this.message, battle);
    }
}
