/*
 * Runs the mod's per-player logic by calling CatHooks.onPlayerTick at the end of every Player.tick
 * call.
 */
package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hooks {@link Player} tick to run per-player effects. */
@Mixin(Player.class)
public abstract class PlayerTickMixin {

    /**
     * RETURN means the hook runs after vanilla's tick work for that call.
     */
    @Inject(method = "tick", at = @At("RETURN"))
    private void dressupcats$tick(CallbackInfo ci) {
        CatHooks.onPlayerTick((Player) (Object) this);
    }
}
