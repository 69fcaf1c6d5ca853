/*
 * Forwards each damage instruction's privateMessage and the battle to RBBattleHP.onHealthMessage
 * at the start of preActionEffect. The heal and set-HP mixins call the same handler, so all three
 * instruction kinds feed one HP tracker.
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

@Mixin(value = DamageInstruction.class, remap = false)
public abstract class DamageInstructionMixin {

    @Shadow @Final private BattleMessage privateMessage;

    /**
     * Runs before the target body and never cancels, so the damage instruction still does all of
     * its own work afterwards.
     */
    @Inject(method = "preActionEffect", at = @At("HEAD"))
    private void rbrctai$trackHealth(PokemonBattle battle, CallbackInfo ci) {
        RBBattleHP.onHealthMessage(this.privateMessage, battle);
    }
}
