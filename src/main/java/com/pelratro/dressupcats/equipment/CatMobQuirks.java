package com.pelratro.dressupcats.equipment;

import com.pelratro.dressupcats.cat.CatFlight;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.registry.ModTags;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Mob-themed quirks for cats wearing cat_* tagged gear: a Creeper's cat {@linkplain #swell swells up
 * and fizzles}, a Zombie's cat {@linkplain #smolder smolders in the sun}, an Ender's cat
 * {@linkplain #blink blinks} a short distance, and so on. Quirks happen idly at random and when
 * the cat is {@linkplain #provoke provoked}.
 */
public final class CatMobQuirks {
    /** 1-in-1800 chance per tick (~1.5 minutes on average) for a cat_ender wearer to blink. */
    private static final int ENDER_EVERY = 1800;
    /** 1-in-6000 chance per tick (~5 minutes on average) for a cat_creeper wearer to swell. */
    private static final int CREEPER_EVERY = 6000;
    /** 1-in-1200 chance per tick (~1 minute on average) for a cat_zombie wearer in the sun to smolder. */
    private static final int ZOMBIE_EVERY = 1200;
    /** 1-in-3600 chance per tick (~3 minutes on average) of the cat_slime hop. */
    private static final int SLIME_EVERY = 3600;
    /** 1-in-7200 chance per tick (~6 minutes on average) of the cat_shulker float. */
    private static final int SHULKER_EVERY = 7200;
    /** Every 2 s the cat_wither aura is applied. */
    private static final int WITHER_INTERVAL = 40;
    /** Horizontal reach of an ender-cat blink (x,z); y varies by one block up or down. */
    private static final double ENDER_REACH = 4.0;
    /** Ticks from swell onset to fizzle. */
    public static final int SWELL_TICKS = 50;
    /** Ticks after onset at which the fuse hisses again. */
    private static final int HISS_AGAIN = 24;
    /** How long the Zombie smoke and flames show for. */
    private static final int SMOLDER_TICKS = 80;
    /** Upward speed of a slime hop. */
    private static final double SLIME_HOP = 0.6;
    /** Levitation duration for the shulker float. */
    private static final int FLOAT_TICKS = 30;
    /** Range of the cat_wither aura. */
    private static final double WITHER_RANGE = 8.0;

    private static final class State {
        /** Game time the cat fizzles, or -1. */
        long fizzleAt = -1;
        /** When the one mid-swell hiss is due (swell only), or -1. */
        long hissAgainAt = -1;
        /** Zombie smolder tick deadline, or -1. */
        long smolderUntil = -1;
    }

    /** All per-cat state is transient and never saved. */
    private static final Map<Cat, State> STATES = new WeakHashMap<>();

    /** Idle quirks rolled each tick (reactions come from {@link #provoke}). */
    static void tick(ServerLevel level, Cat cat, NonNullList<ItemStack> equipment) {
        RandomSource random = cat.getRandom();
        long time = level.getGameTime();
        // Running swells and smolders keep ticking even when the cat is dead, riding, or has its
        // storage open, so they still finish and the state is cleared.
        State state = STATES.get(cat);
        if (state != null) {
            tickState(level, cat, state, time);
        }

        if (!cat.isAlive() || cat.isPassenger() || CatStorage.isOpen(cat)) {
            return;
        }

        // The aura comes every WITHER_INTERVAL ticks, independent of the random rolls below.
        if (CatEquipmentEffects.wears(equipment, ModTags.CAT_WITHER) && cat.tickCount % WITHER_INTERVAL == 0) {
            wither(level, cat);
        }

        // Only a free cat standing on the ground blinks or hops on its own.
        boolean settled = !cat.isOrderedToSit() && !cat.isLeashed() && !CatRestPose.isResting(cat) && cat.onGround() && !cat.isInWater();

        // Each quirk rolls separately, so a cat wearing several tags can trigger more than one in
        // the same tick.
        if (settled && CatEquipmentEffects.wears(equipment, ModTags.CAT_ENDER) && random.nextInt(ENDER_EVERY) == 0) {
            blink(level, cat);
        }
        if (settled && CatEquipmentEffects.wears(equipment, ModTags.CAT_SLIME) && random.nextInt(SLIME_EVERY) == 0) {
            hop(level, cat);
        }
        // The shulker float never starts while leashed or in water.
        if (!cat.isLeashed() && !cat.isInWater()) {
            if (CatEquipmentEffects.wears(equipment, ModTags.CAT_SHULKER) && random.nextInt(SHULKER_EVERY) == 0) {
                levitate(level, cat);
            }
        }

        // A new swell or smolder starts only when neither is running; the creeper roll is checked
        // first, and the zombie roll happens only when the creeper branch did not fire.
        if ((state == null || (state.fizzleAt < 0 && state.smolderUntil < 0))) {
            if (CatEquipmentEffects.wears(equipment, ModTags.CAT_CREEPER) && random.nextInt(CREEPER_EVERY) == 0) {
                swell(level, cat, time);
            } else if (CatEquipmentEffects.wears(equipment, ModTags.CAT_ZOMBIE) && inSun(level, cat) && random.nextInt(ZOMBIE_EVERY) == 0) {
                smolder(level, cat, time);
            }
        }
    }

    /**
     * The immediate reaction of a provoked cat. Swelling and smoldering also happen while
     * leashed; the moving quirks do not.
     */
    public static void provoke(ServerLevel level, Cat cat) {
        if (!cat.isAlive() || cat.isPassenger()) {
            return;
        }
        long time = level.getGameTime();
        State state = STATES.get(cat);

        // A running swell is not restarted, so provoking the cat again does not push the fizzle
        // back.
        if (CatEquipmentEffects.wears(cat, ModTags.CAT_CREEPER) && (state == null || state.fizzleAt < 0)) {
            swell(level, cat, time);
        }
        if (CatEquipmentEffects.wears(cat, ModTags.CAT_ZOMBIE) && (state == null || state.smolderUntil < 0)) {
            smolder(level, cat, time);
        }
        // Swell and smolder come before this check, so they still happen while leashed; the moving
        // quirks after it do not.
        if (cat.isLeashed()) {
            return;
        }
        if (CatEquipmentEffects.wears(cat, ModTags.CAT_ENDER)) {
            blink(level, cat);
        }
        if (CatEquipmentEffects.wears(cat, ModTags.CAT_SHULKER)) {
            levitate(level, cat);
        }
        if (CatEquipmentEffects.wears(cat, ModTags.CAT_SLIME) && cat.onGround()) {
            hop(level, cat);
        }
        // Jetpack: a grounded wearer takes off.
        if (CatEquipmentEffects.wears(cat, ModTags.CAT_JETPACK) && !CatFlight.isFlying(cat)) {
            CatFlight.requestTakeoff(cat);
        }
    }

    private static void swell(ServerLevel level, Cat cat, long time) {
        // Sets both deadlines from the same start time: hiss at +24 and fizzle at +50, so the hiss
        // always comes before the fizzle.
        State state = STATES.computeIfAbsent(cat, s -> new State());
        state.fizzleAt = time + SWELL_TICKS;
        state.hissAgainAt = time + HISS_AGAIN;
        CatGestures.play(cat, CatGesture.SWELL, SWELL_TICKS);
        cat.getNavigation().stop();
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                SoundEvents.CREEPER_PRIMED, SoundSource.NEUTRAL, 0.9F, 1.2F);
    }

    private static void smolder(ServerLevel level, Cat cat, long time) {
        STATES.computeIfAbsent(cat, s -> new State()).smolderUntil = time + SMOLDER_TICKS;
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                SoundEvents.FIRE_AMBIENT, SoundSource.NEUTRAL, 0.6F, 1.2F);
    }

    /**
     * A short shulker float, backed by potion effects (levitation, then slow falling to carry
     * the cat down gently) instead of deltaMovement.
     */
    private static void levitate(ServerLevel level, Cat cat) {
        cat.addEffect(new MobEffectInstance(MobEffects.LEVITATION, FLOAT_TICKS, 0, false, false));
        // Slow falling lasts 100 ticks longer than levitation (130 against 30), so it is still
        // active when the cat starts to drop.
        cat.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, FLOAT_TICKS + 100, 0, false, false));
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                SoundEvents.SHULKER_SHOOT, SoundSource.NEUTRAL, 0.6F, 1.4F);
    }

    /** The continuing effects for a mid-swell or mid-smolder cat. */
    private static void tickState(ServerLevel level, Cat cat, State state, long time) {
        if (state.fizzleAt >= 0) {
            cat.getNavigation().stop();
            // hissAgainAt is reset to -1 so the second hiss plays only once per swell.
            if (state.hissAgainAt >= 0 && time >= state.hissAgainAt) {
                state.hissAgainAt = -1;
                level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                        SoundEvents.CREEPER_PRIMED, SoundSource.NEUTRAL, 0.9F, 1.3F);
            }
            if (time >= state.fizzleAt) {
                state.fizzleAt = -1;
                // Entity event 6 makes the client show smoke particles around the cat.
                level.broadcastEntityEvent(cat, (byte) 6);
                level.sendParticles(ParticleTypes.POOF, cat.getX(), cat.getY() + cat.getBbHeight() * 0.5,
                        cat.getZ(), 8, 0.2, 0.2, 0.2, 0.02);
                level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                        SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 0.5F, 1.8F);
            }
        }
        if (state.smolderUntil >= 0) {
            // Rain or water puts the smolder out early and takes the same path as burning out.
            if (time < state.smolderUntil && !cat.isInWaterOrRain()) {
                // Particles are sent only on every third game tick, about seven per second.
                if (time % 3 == 0) {
                    RandomSource random = cat.getRandom();
                    double x = cat.getX() + (random.nextDouble() - 0.5) * cat.getBbWidth();
                    double y = cat.getY() + random.nextDouble() * cat.getBbHeight();
                    double z = cat.getZ() + (random.nextDouble() - 0.5) * cat.getBbWidth();
                    level.sendParticles(random.nextInt(3) == 0 ? ParticleTypes.SMALL_FLAME : ParticleTypes.SMOKE,
                            x, y, z, 1, 0.0, 0.02, 0.0, 0.01);
                }
            } else {
                // Burnt out, or doused by water or rain.
                state.smolderUntil = -1;
                level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                        SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 0.4F, 1.6F);
                CatGestures.play(cat, CatGesture.SHAKE);
            }
        }
        // The entry is removed once both effects are idle, so the STATES map only holds cats with
        // an effect in progress.
        if (state.fizzleAt < 0 && state.smolderUntil < 0) {
            STATES.remove(cat);
        }
    }

    /** Small lateral blink for a cat wearing cat_ender. */
    private static void blink(ServerLevel level, Cat cat) {
        RandomSource random = cat.getRandom();
        Vec3 start = cat.position();
        // Up to 8 random spots within ±4 blocks on x and z and -1..+1 on y are tried; if all fail,
        // the cat stays where it is and no sound plays.
        for (int i = 0; i < 8; i++) {
            double x = start.x + (random.nextDouble() * 2.0 - 1.0) * ENDER_REACH;
            double y = start.y + random.nextInt(3) - 1.0;
            double z = start.z + (random.nextDouble() * 2.0 - 1.0) * ENDER_REACH;
            // A spot holding water or lava is refused.
            if (cat.randomTeleport(x, y, z, true, state -> !state.getFluidState().isEmpty())) {
                cat.getNavigation().stop();
                // Sounds play at both the departure point and the arrival point.
                level.playSound(null, start.x, start.y, start.z,
                        SoundEvents.ENDERMAN_TELEPORT, SoundSource.NEUTRAL, 0.5F, 1.5F);
                level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                        SoundEvents.ENDERMAN_TELEPORT, SoundSource.NEUTRAL, 0.5F, 1.5F);
                return;
            }
        }
    }

    /** Small vertical slime hop for a cat wearing cat_slime. */
    private static void hop(ServerLevel level, Cat cat) {
        Vec3 motion = cat.getDeltaMovement();
        // Only the vertical speed is replaced; horizontal movement is kept.
        cat.setDeltaMovement(motion.x, SLIME_HOP, motion.z);
        // needsSync marks the cat's changed motion to be sent to clients.
        cat.needsSync = true;
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                SoundEvents.SLIME_JUMP_SMALL, SoundSource.NEUTRAL, 0.7F, 1.2F);
        level.sendParticles(ParticleTypes.ITEM_SLIME, cat.getX(), cat.getY() + 0.1,
                cat.getZ(), 6, 0.2, 0.0, 0.2, 0.0);
    }

    /** The wither aura: strips the wearer's own Wither, weakens enemies in range and clears Wither from the owner. */
    private static void wither(ServerLevel level, Cat cat) {
        cat.removeEffect(MobEffects.WITHER);
        for (LivingEntity victim : level.getEntitiesOfClass(
                LivingEntity.class, cat.getBoundingBox().inflate(WITHER_RANGE))) {
            if (victim instanceof Enemy) {
                // Weakness lasts 60 ticks and is reapplied every 40 ticks, so enemies who stay in
                // range never lose it.
                victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 60, 0, true, true), cat);
            } else if (cat.isOwnedBy(victim)) {
                victim.removeEffect(MobEffects.WITHER);
            }
        }
        if (cat.getRandom().nextInt(3) == 0) {
            level.sendParticles(ParticleTypes.SOUL, cat.getX(), cat.getY() + 0.6,
                    cat.getZ(), 1, 0.2, 0.2, 0.2, 0.01);
        }
    }

    /** Daylight, dry, and open sky above the cat's eyes. */
    private static boolean inSun(ServerLevel level, Cat cat) {
        return level.isBrightOutside() && !cat.isInWaterOrRain()
                && level.canSeeSky(BlockPos.containing(cat.getX(), cat.getEyeY(), cat.getZ()));
    }

    /** Climb-on-contact ability for cat_spider wearers. */
    public static boolean climbs(Cat cat) {
        // Climbing is only allowed while the cat is pushing against a wall horizontally.
        return cat.horizontalCollision && CatEquipmentEffects.wears(cat, ModTags.CAT_SPIDER);
    }

    /** Whether a cat_skeleton wearer rattles. */
    public static boolean rattles(Cat cat) {
        return CatEquipmentEffects.wears(cat, ModTags.CAT_SKELETON);
    }

    private CatMobQuirks() {}
}
