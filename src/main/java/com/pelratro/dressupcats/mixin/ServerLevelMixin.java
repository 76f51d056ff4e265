package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hears the game events of a server level, so cats can be startled by them. */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    /** HEAD sees every game event, as NeoForge's VanillaGameEvent does, before listeners get it. */
    @Inject(method = "gameEvent", at = @At("HEAD"))
    private void dressupcats$gameEvent(
            Holder<GameEvent> event, Vec3 pos, GameEvent.Context context, CallbackInfo ci) {
        // The cast through Object is how a mixin reaches its target type. The event context is not
        // passed on.
        CatHooks.onGameEvent((ServerLevel) (Object) this, event, pos);
    }
}
