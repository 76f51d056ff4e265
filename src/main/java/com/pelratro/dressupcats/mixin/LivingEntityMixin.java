/*
 * Patches four LivingEntity methods. Two act only on cats: voice pitch is scaled by
 * CatBody.voicePitch, and onClimbable is forced true when CatMobQuirks.climbs allows it. The other
 * two run for every living entity and defer to CatHooks: the damage amount is replaced before
 * hurtServer uses it, and a follow-up call runs after vanilla death loot.
 */
package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.equipment.CatMobQuirks;
import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.feline.Cat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Voice pitch by size, wall-climbing, incoming damage and death drops. */
@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    /**
     * Multiplies the vanilla result instead of replacing it, e.g. a base of 1.2 with a factor of
     * 0.5 gives 0.6.
     */
    @Inject(method = "getVoicePitch", at = @At("RETURN"), cancellable = true)
    private void dressupcats$pitchBySize(CallbackInfoReturnable<Float> cir) {
        if ((Object) this instanceof Cat cat) {
            cir.setReturnValue(cir.getReturnValue() * CatBody.voicePitch(cat));
        }
    }

    /**
     * Setting the return value at HEAD cancels the vanilla check for climbing cats; for all other
     * entities vanilla runs unchanged.
     */
    @Inject(method = "onClimbable", at = @At("HEAD"), cancellable = true)
    private void dressupcats$climbLikeASpider(CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof Cat cat && CatMobQuirks.climbs(cat)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * With argsOnly, the amount parameter is rewritten on entry, so all of hurtServer sees the
     * value onIncomingDamage returns.
     */
    @ModifyVariable(method = "hurtServer", at = @At("HEAD"), argsOnly = true)
    private float dressupcats$incomingDamage(
            float amount, ServerLevel level, DamageSource source) {
        return CatHooks.onIncomingDamage((LivingEntity) (Object) this, level, source, amount);
    }

    @Inject(method = "dropAllDeathLoot", at = @At("TAIL"))
    private void dressupcats$deathDrops(
            ServerLevel level, DamageSource source, CallbackInfo ci) {
        CatHooks.onDeathDrops((LivingEntity) (Object) this, level);
    }
}
