/*
 * Runs at the start of each damage instruction's pre-action effect in a Cobblemon battle and
 * passes that instruction's message, together with the battle, to RBBattleHP.onHealthMessage
 * before the instruction's own body executes.
 */
package com.gitlab.meltetec.rbrctai.mixins;

import com.cobblemon.mod.common.api.battles.interpreter.BattleMessage;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.interpreter.instructions.DamageInstruction;
import com.gitlab.meltetec.rbrctai.api.ai.utils.RBBattleHP;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = DamageInstruction.class,remap = false)
public abstract class DamageInstructionMixin {
    /**
     * Shadowed so the injected handler can read the instruction's private message; with remap
     * disabled, this name must match the target field exactly.
     */
    @Shadow  @Final private BattleMessage privateMessage;

    /**
     * HEAD injection makes the handler run before the original method body on every call.
     */
    @Inject(method = "preActionEffect(Lcom/cobblemon/mod/common/api/battles/model/PokemonBattle;)V", at = @At(value = "HEAD"))
    private void rbrctai$trackHealth(PokemonBattle battle, CallbackInfo ci) {
        RBBattleHP.onHealthMessage(privateMessage, battle);
    }
}
