/*
 * Sends each heal instruction's privateMessage and the battle to RBBattleHP.onHealthMessage at the
 * start of invoke. It shares that handler with the damage and set-HP mixins.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.HealInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleHP;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = HealInstruction.class, remap = false)
public abstract class HealInstructionMixin {

    /**
     * Shadowed with the target's exact name and type. If they differ, the mixin cannot be applied.
     */
    @Shadow @Final private BattleMessage privateMessage;

    /**
     * Unlike the damage hook on preActionEffect, this one targets invoke, but it still runs before
     * the heal instruction's own body.
     */
    @Inject(method = "invoke", at = @At("HEAD"))
    private void rbrctai$trackHealth(PokemonBattle battle, CallbackInfo ci) {
        RBBattleHP.onHealthMessage(this.privateMessage, battle);
    }
}
