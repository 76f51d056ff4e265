package com.pelratro.dressupcats.cat;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BellBlock;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Cats get startled by the world's loud moments: a lightning strike within {@value #THUNDER_RANGE}
 * blocks, or an {@linkplain GameEvent#EXPLODE explosion} or a bell within {@value #HEARING_RANGE}
 * blocks. The fright lasts {@value #DURATION} ticks.
 */
public final class CatStartle {
    private static final double HEARING_RANGE = 16.0;
    private static final double THUNDER_RANGE = 48.0;

    /** How long the startled reaction lasts; game ticks, server side. */
    public static final int DURATION = 60;

    private static final Map<Cat, Long> STARTLED_UNTIL = new WeakHashMap<>();

    /** Whether the cat is still startled. */
    public static boolean isStartled(Cat cat) {
        Long until = STARTLED_UNTIL.get(cat);
        return until != null && cat.level().getGameTime() < until;
    }

    public static void calmDown(Cat cat) {
        STARTLED_UNTIL.remove(cat);
    }

    /** Server side: startle the cats in earshot of a loud event. */
    public static void onGameEvent(Level level, Holder<GameEvent> event, Vec3 pos) {
        if (level.isClientSide()) {
            return;
        }
        // Lightning uses the wider range; a range of 0 means the event doesn't startle.
        double range = event.is(GameEvent.LIGHTNING_STRIKE) ? THUNDER_RANGE
                : isLoud(level, event, pos) ? HEARING_RANGE
                : 0;
        if (range == 0) {
            return;
        }
        long until = level.getGameTime() + DURATION;
        // The box gives a coarse search; the filter narrows it to a sphere of the range.
        for (Cat cat : level.getEntitiesOfClass(Cat.class,
                AABB.ofSize(pos, range * 2, range * 2, range * 2),
                c -> c.position().distanceToSqr(pos) < range * range)) {
            // A later event overwrites the end time, so repeated noise extends the fright.
            STARTLED_UNTIL.put(cat, until);
        }
    }

    /** An explosion, or a block change at a bell — the loud events cats care about (not a door closing). */
    private static boolean isLoud(Level level, Holder<GameEvent> event, Vec3 pos) {
        if (event.is(GameEvent.EXPLODE)) {
            return true;
        }
        return event.is(GameEvent.BLOCK_CHANGE)
                && level.getBlockState(BlockPos.containing(pos)).getBlock() instanceof BellBlock;
    }

    private CatStartle() {
    }
}
