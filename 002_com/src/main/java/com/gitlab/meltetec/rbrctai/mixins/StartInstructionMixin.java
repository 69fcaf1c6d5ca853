/*
 * On each start instruction's pre-action effect, forwards the instruction's message and the battle
 * to three onStart handlers in turn (RBBattleTypes, RBBattleHP, then RBDynamax), all before the
 * instruction's own code runs.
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
    /**
     * Shadowed private field; since remap is off, its name must match StartInstruction's field
     * exactly.
     */
    @Shadow @Final private BattleMessage message;

    @Inject(method = "preActionEffect(Lcom/cobblemon/mod/common/api/battles/model/PokemonBattle;)V", at = @At(value = "HEAD"))
    private void rbrctai$trackStart(PokemonBattle battle, CallbackInfo ci) {
        // The handlers are called in this fixed order with the same message and battle, so
        // reordering changes which one sees the event first.
        RBBattleTypes.onStart(message, battle);
        RBBattleHP.onStart(message, battle);
        RBDynamax.onStart(message, battle);
    }
}
