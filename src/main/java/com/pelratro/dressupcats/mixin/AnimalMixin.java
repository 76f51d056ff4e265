package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands a child born of breeding to the mod together with both parents. */
@Mixin(Animal.class)
public abstract class AnimalMixin {

    /**
     * HEAD runs once the child exists but before it joins the level, so what the hook sets is
     * there when the child's join handlers run.
     */
    @Inject(method = "finalizeSpawnChildFromBreeding", at = @At("HEAD"))
    private void dressupcats$babySpawn(
            ServerLevel level, Animal partner, @Nullable AgeableMob child, CallbackInfo ci) {
        // The child may be null and is passed on as is. The cast reaches the Animal instance the
        // mixin is applied to.
        CatHooks.onBabySpawn((Animal) (Object) this, partner, child);
    }
}
