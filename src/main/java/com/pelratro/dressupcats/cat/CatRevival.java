package com.pelratro.dressupcats.cat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

/**
 * Brings a cat back into the world: it appears a little above the given spot, wrapped in slow falling
 * so it floats down, and shows hearts once it lands.
 */
public final class CatRevival {
    /** How many blocks above the spot the revived cat is lifted at most, as far as there is room. */
    private static final int HEIGHT = 3;
    /** Slow falling, in ticks — ten seconds. */
    private static final int FLOAT_TICKS = 200;

    /** Revived cats haven't touched the ground yet. */
    private static final Set<Cat> FLOATING = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Bring the cat back: lift it above {@code foot} block by block while the space is free, up to
     * {@value #HEIGHT} blocks, then let it float down.
     */
    public static void start(ServerLevel level, Cat cat, Vec3 foot, float yRot) {
        // Each step checks the space one block higher, so the cat ends at the highest free spot, 0
        // to 3 blocks up.
        int lifted = 0;
        while (lifted < HEIGHT && level.noCollision(cat,
                cat.getDimensions(cat.getPose()).makeBoundingBox(foot.add(0, lifted + 1, 0)))) {
            lifted++;
        }
        cat.snapTo(foot.add(0, lifted, 0), yRot, 0);
        // Ambient, visible and icon flags are all off, so the effect shows no particles or HUD
        // icon.
        cat.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, FLOAT_TICKS, 0, false, false, false));
        level.addFreshEntity(cat);
        FLOATING.add(cat);

        level.sendParticles(ParticleTypes.END_ROD, cat.getX(), cat.getY() + 0.4, cat.getZ(),
                12, 0.3, 0.3, 0.3, 0.02);
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.NEUTRAL, 1.0f, 1.2f);
    }

    /** Server side: wait out the float, then the landing. */
    public static void tick(ServerLevel level, Cat cat) {
        if (!FLOATING.contains(cat)) {
            return;
        }
        // Landing also counts as water or the effect running out, so the cat is never tracked
        // forever.
        if (cat.onGround() || cat.isInWater() || !cat.hasEffect(MobEffects.SLOW_FALLING)) {
            FLOATING.remove(cat);
            // Cleared on landing, so the rest of the 10 seconds doesn't linger.
            cat.removeEffect(MobEffects.SLOW_FALLING);
            // A proper landing: lands on its feet, content.
            level.sendParticles(ParticleTypes.HEART, cat.getX(), cat.getY() + 0.5, cat.getZ(),
                    7, 0.4, 0.3, 0.4, 0.0);
            cat.playAmbientSound();
        } else if (cat.tickCount % 3 == 0) {
            level.sendParticles(ParticleTypes.END_ROD, cat.getX(), cat.getY() + 0.2, cat.getZ(),
                    1, 0.2, 0.1, 0.2, 0.0);
        }
    }

    private CatRevival() {
    }
}
