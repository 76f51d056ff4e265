/*
 * Gives each EntityRenderState a mutable map keyed by ContextKey, through which
 * CatRenderData.Holder callers attach extra values to that state.
 */
package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.client.CatRenderData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.util.context.ContextKey;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Backs {@link CatRenderData.Holder} onto every {@link EntityRenderState}. */
@Mixin(EntityRenderState.class)
public abstract class EntityRenderStateMixin implements CatRenderData.Holder {

    @Unique
    private final Map<ContextKey<?>, Object> dressupcats$data = new HashMap<>();

    @Override
    public Map<ContextKey<?>, Object> dressupcats$renderData() {
        // Returns the live map rather than a copy, so callers' writes stay on this state.
        return dressupcats$data;
    }
}
