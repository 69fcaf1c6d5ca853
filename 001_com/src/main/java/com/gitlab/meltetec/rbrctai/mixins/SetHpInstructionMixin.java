/*
 * Forwards each set-HP instruction's privateMessage and the battle to RBBattleHP.onHealthMessage
 * before invoke runs. Damage and heal instructions reach the same handler through their own
 * mixins.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.SetHpInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleHP;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SetHpInstruction.class, remap = false)
public abstract class SetHpInstructionMixin {

    @Shadow @Final private BattleMessage privateMessage;

    /**
     * Targets invoke, like the heal hook, rather than the preActionEffect used for damage.
     */
    @Inject(method = "invoke", at = @At("HEAD"))
    private void rbrctai$trackHealth(PokemonBattle battle, CallbackInfo ci) {
        RBBattleHP.onHealthMessage(this.privateMessage, battle);
    }
}
