/*
 * Hands each item instruction's message and the battle to RBBattleItems.onItem at the head of
 * invoke. This is the counterpart to the end-item mixin, which calls RBBattleItems.onEndItem.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.ItemInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleItems;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemInstruction.class, remap = false)
public abstract class ItemInstructionMixin {

    @Shadow @Final private BattleMessage message;

    /**
     * The callback is never cancelled, so the item instruction runs unchanged after the handler
     * returns.
     */
    @Inject(method = "invoke", at = @At("HEAD"))
    private void rbrctai$trackItem(PokemonBattle battle, CallbackInfo ci) {
        RBBattleItems.onItem(this.message, battle);
    }
}
