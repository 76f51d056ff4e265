/*
 * Reads and writes extra typed values in a map that each render state exposes through Holder. Both
 * get and set cast the state to Holder, so any state passed in must implement it.
 */
package com.pelratro.dressupcats.client;

import java.util.Map;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.util.context.ContextKey;

import org.jspecify.annotations.Nullable;

/**
 * Typed extra data stored on entity render states that implement {@link Holder}.
 */
public final class CatRenderData {
    @SuppressWarnings("unchecked")
    public static <T> @Nullable T get(EntityRenderState state, ContextKey<T> key) {
        // The cast holds because set only ever stores values of the key's own type under that key.
        return (T) ((Holder) state).dressupcats$renderData().get(key);
    }

    public static <T> void set(EntityRenderState state, ContextKey<T> key, @Nullable T value) {
        Map<ContextKey<?>, Object> data = ((Holder) state).dressupcats$renderData();
        // A null value removes the entry, so get then returns null, just as it does for a key that
        // was never set.
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }

    public interface Holder {
        Map<ContextKey<?>, Object> dressupcats$renderData();
    }

    private CatRenderData() {
    }
}
