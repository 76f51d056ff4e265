package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.registry.ModAttachments;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

/**
 * Brushing a tamed cat with a {@linkplain Items#BRUSH brush}: it purrs and shows a heart every so often
 * for a few seconds, then leaves a ball of {@linkplain Items#STRING string} (the hairball). Afterwards it
 * can't be brushed again until {@link ModAttachments#BRUSHED_UNTIL} has passed.
 */
public final class CatGrooming {
    /** How long a grooming lasts; onCatTick counts it down by one per tick. */
    private static final int GROOM_TICKS = 60;   // 3 seconds
    /** How long until the cat can be brushed again, measured from the click that starts the grooming. */
    private static final int COOLDOWN = 6000;    // 5 minutes

    /**
     * Server-side only: entity → its groomer and remaining time. Not saved, so a grooming session
     * simply ends if the server restarts.
     */
    private static final Map<Cat, Grooming> GROOMING = new WeakHashMap<>();

    private record Grooming(Player groomer, int ticksLeft) {}

    public static boolean isBeingGroomed(Cat cat) {
        return GROOMING.containsKey(cat);
    }

    /** The player currently brushing this cat, or {@code null} if it isn't being groomed. */
    @Nullable
    public static Player groomer(Cat cat) {
        Grooming grooming = GROOMING.get(cat);
        return grooming != null ? grooming.groomer() : null;
    }

    /**
     * Brushing intercepts the normal interact. Only a tamed cat is groomable; otherwise {@code null} is
     * returned and the normal interaction goes on.
     */
    @Nullable
    public static InteractionResult onInteract(Player player, Cat cat, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!stack.is(Items.BRUSH) || !cat.isTame()) {
            return null;
        }
        // The client reports success without touching state, so only the server decides whether
        // grooming starts.
        if (!(cat.level() instanceof ServerLevel level)) {
            return InteractionResult.SUCCESS;
        }

        // Already being brushed, or groomed too recently: swallow the click so the brush isn't worn.
        if (isBeingGroomed(cat)) {
            return InteractionResult.SUCCESS;
        }
        // The cooldown stamp is written when brushing starts, so the 5 minutes include the 3
        // seconds of grooming.
        if (level.getGameTime() < ModAttachments.BRUSHED_UNTIL.get(cat)) {
            cat.playAmbientSound();
            return InteractionResult.SUCCESS;
        }

        long now = level.getGameTime();
        ModAttachments.BRUSHED_UNTIL.set(cat, now + COOLDOWN);
        // The groomer is held strongly in the value, so a disconnected player stays referenced
        // until the session ends.
        GROOMING.put(cat, new Grooming(player, GROOM_TICKS));

        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(), SoundEvents.BRUSH_GENERIC,
                SoundSource.PLAYERS, 1.0f, 1.0f);
        // Each grooming wears the brush by one point.
        stack.hurtAndBreak(1, player, hand);
        return InteractionResult.SUCCESS;
    }

    /** Called every cat tick: purr and show hearts while groomed, then drop the hairball and stop. */
    public static void onCatTick(Cat cat) {
        if (!(cat.level() instanceof ServerLevel level)) {
            return;
        }
        Grooming grooming = GROOMING.get(cat);
        if (grooming == null) {
            return;
        }
        if (!cat.isAlive()) {
            GROOMING.remove(cat);
            return;
        }

        int ticks = grooming.ticksLeft();
        // With 60 ticks this purrs at 60, 55, ... 5, which is 12 purrs; hearts at 60, 45, 30, 15
        // are four.
        if (ticks % 5 == 0) {
            CatSounds.purr(cat);
        }
        if (ticks % 15 == 0) {
            level.sendParticles(ParticleTypes.HEART, cat.getX(), cat.getY() + cat.getBbHeight() + 0.2,
                    cat.getZ(), 1, 0.3, 0.1, 0.3, 0.0);
        }

        // The hairball (shaped like a ball of string) is the cat's gift for the fuss.
        if (ticks <= 1) {
            GROOMING.remove(cat);
            cat.spawnAtLocation(level, new ItemStack(Items.STRING));
        } else {
            // Records are immutable, so the countdown is stored as a fresh entry each tick.
            GROOMING.put(cat, new Grooming(grooming.groomer(), ticks - 1));
        }
    }

    private CatGrooming() {
    }
}
