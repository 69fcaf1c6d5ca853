/*
 * Passes each end instruction's message and the battle to RBDynamax.onEnd just before the
 * instruction's invoke body runs. It pairs with the RBDynamax.onStart call made by the start
 * mixin, so both ends reach the same class.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.EndInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBDynamax;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EndInstruction.class, remap = false)
public abstract class EndInstructionMixin {

    /**
     * Shadowing gives the injected method read access to the target instance's own final field,
     * which the mixin never assigns.
     */
    @Shadow @Final private BattleMessage message;

    /**
     * The hook sits at the head of invoke, so the handler sees the instruction before it applies.
     */
    @Inject(method = "invoke", at = @At("HEAD"))
    private void rbrctai$trackEnd(PokemonBattle battle, CallbackInfo ci) {
        RBDynamax.onEnd(this.message, battle);
    }
}
