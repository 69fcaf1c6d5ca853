/*
 * Reports each end-item instruction's message and the battle to RBBattleItems.onEndItem at the
 * head of invoke. The item mixin calls RBBattleItems.onItem, so both item instructions reach one
 * tracker.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.EndItemInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleItems;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EndItemInstruction.class, remap = false)
public abstract class EndItemInstructionMixin {

    @Shadow @Final private BattleMessage message;

    /**
     * Because remap is off for this class, "invoke" and the shadowed field name must match the
     * target exactly as written.
     */
    @Inject(method = "invoke", at = @At("HEAD"))
    private void rbrctai$trackItemEnd(PokemonBattle battle, CallbackInfo ci) {
        RBBattleItems.onEndItem(this.message, battle);
    }
}
