package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.client.CatPoses;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.renderer.entity.state.FelineRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lays the mod's cat poses over every feline model, the equipment models included. */
@Mixin(AbstractFelineModel.class)
public abstract class FelineModelMixin {

    /**
     * TAIL, so the poses start from the vanilla body pose; other felines are left untouched by
     * CatPoses itself.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/FelineRenderState;)V", at = @At("TAIL"))
    private void dressupcats$poses(FelineRenderState state, CallbackInfo ci) {
        // Runs on every setupAnim call, the equipment models' included, so every layer ends in the
        // same pose.
        CatPoses.apply((Model<?>) (Object) this, state);
    }
}
