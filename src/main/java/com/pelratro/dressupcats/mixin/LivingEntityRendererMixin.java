package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.client.CatPoses;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Flashes a swelling cat's body white, like a creeper about to blow. */
@Mixin(LivingEntityRenderer.class)
public abstract class LivingEntityRendererMixin {

    /** Only cat states; the stronger of vanilla's flash and the swell flash wins. */
    @Inject(method = "getWhiteOverlayProgress", at = @At("RETURN"), cancellable = true)
    private void dressupcats$swellFlash(LivingEntityRenderState state, CallbackInfoReturnable<Float> cir) {
        // Other entities keep vanilla's value.
        if (state instanceof CatRenderState) {
            // Vanilla's 0.2 and a swell flash of 0.6, for example, give 0.6.
            cir.setReturnValue(Math.max(cir.getReturnValueF(), CatPoses.whiteFlash(state)));
        }
    }
}
