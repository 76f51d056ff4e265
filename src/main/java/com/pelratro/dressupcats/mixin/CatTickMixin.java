/*
 * Runs the mod's per-cat logic once per tick for every Cat by calling CatHooks.onCatTick when
 * Cat.tick finishes.
 */
package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.world.entity.animal.feline.Cat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hooks {@link Cat} tick to run per-cat effects. */
@Mixin(Cat.class)
public abstract class CatTickMixin {

    @Inject(method = "tick", at = @At("RETURN"))
    private void dressupcats$tick(CallbackInfo ci) {
        // The double cast lets this mixin class, which is not a Cat at compile time, pass itself
        // as the Cat it is merged into.
        CatHooks.onCatTick((Cat) (Object) this);
    }
}
