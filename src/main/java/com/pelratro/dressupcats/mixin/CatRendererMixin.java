package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.client.DressUpCatsClient;

import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.world.entity.animal.feline.Cat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Copies the mod's per-cat data onto the cat's render state. */
@Mixin(CatRenderer.class)
public abstract class CatRendererMixin {

    /** TAIL, after vanilla has filled the state, since the mod may clear its collar colour. */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/animal/feline/Cat;"
            + "Lnet/minecraft/client/renderer/entity/state/CatRenderState;F)V", at = @At("TAIL"))
    private void dressupcats$extract(Cat cat, CatRenderState state, float partialTick, CallbackInfo ci) {
        // Gets the live cat and the state vanilla has already filled, so whatever it sets replaces
        // vanilla's value.
        DressUpCatsClient.extractRenderState(cat, state);
    }
}
