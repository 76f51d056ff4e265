/*
 * canUse samples standing spots near the cat and stores one beside a scratchable block; start and
 * tick walk there, then face the block and play the scratch gesture for its duration, sounding the
 * block's hit sound every 8 ticks. A log or wool block beside a spot is taken at once, and
 * otherwise the first spot beside a wall two blocks high is used. spot and wall are set together
 * by findWall and cleared in stop, so start depends on a successful canUse.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * The cat looks for a log or wool block nearby, or else any solid wall, walks up to it
 * and scratches it.
 */
class CatScratchGoal extends CatActivityGoal {
    private static final int INTERVAL = 2400;
    private static final int SEARCH_RADIUS = 6;
    private static final int SEARCH_TRIES = 32;
    /**
     * Walking ticks allowed before canContinueToUse gives up; once scratching begins the counter
     * stops rising and the limit no longer applies.
     */
    private static final int WALK_TIMEOUT = 160;

    private @Nullable BlockPos spot;
    private @Nullable BlockPos wall;
    private int walkTicks;
    private int scratchTicks;
    private boolean finished;

    CatScratchGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        return isIdle(cat) && rollChance() && findWall();
    }

    @Override
    public boolean canContinueToUse() {
        return !finished && !cat.isInWater() && !cat.isOrderedToSit()
                && (scratchTicks > 0 || walkTicks < WALK_TIMEOUT);
    }

    @Override
    public void start() {
        walkTicks = 0;
        scratchTicks = 0;
        finished = false;
        cat.getNavigation().moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, 0.9);
    }

    @Override
    public void tick() {
        if (finished) return;
        Vec3 wallFace = Vec3.atCenterOf(wall);

        if (scratchTicks > 0) {
            face(cat, wallFace);
            cat.getNavigation().stop();
            // The counter runs down from the gesture duration, so the sound plays whenever the
            // remaining count is a multiple of 8.
            if (scratchTicks % 8 == 0) {
                BlockState state = cat.level().getBlockState(wall);
                cat.level().playSound(null, wall, state.getSoundType().getHitSound(),
                        SoundSource.NEUTRAL, 0.35F, 1.3F);
            }
            if (--scratchTicks == 0) finished = true;
            return;
        }

        walkTicks++;
        Vec3 target = Vec3.atBottomCenterOf(spot);
        // Arrival means within 0.5 blocks of the spot's bottom center, or within 1.2 blocks once
        // the path has ended; a path that ended farther away is restarted.
        if (cat.position().distanceToSqr(target) < 0.25
                || (cat.getNavigation().isDone() && cat.position().distanceToSqr(target) < 1.44)) {
            cat.getNavigation().stop();
            face(cat, wallFace);
            // A positive scratchTicks switches later ticks into the scratching branch and lifts
            // the walk timeout.
            scratchTicks = CatGesture.SCRATCH.duration();
            play(CatGesture.SCRATCH);
        } else if (cat.getNavigation().isDone()) {
            cat.getNavigation().moveTo(target.x, target.y, target.z, 0.9);
        }
    }

    @Override
    public void stop() {
        spot = null;
        wall = null;
        scratchTicks = 0;
        super.stop();
    }

    private boolean findWall() {
        Level level = cat.level();
        RandomSource random = cat.getRandom();
        BlockPos origin = cat.blockPosition();
        BlockPos fallbackSpot = null;
        BlockPos fallbackWall = null;
        for (int i = 0; i < SEARCH_TRIES; i++) {
            // Samples span -6 to 6 horizontally and -1 to 1 vertically around the cat.
            BlockPos pos = origin.offset(random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS,
                    random.nextInt(3) - 1, random.nextInt(SEARCH_RADIUS * 2 + 1) - SEARCH_RADIUS);
            if (!cat.isWithinHome(pos) || !canStand(level, pos)) continue;
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos wallPos = pos.relative(direction);
                BlockState wall = level.getBlockState(wallPos);
                // A log or wool block returns on the first hit, replacing any fallback found
                // earlier in the loop.
                if (wall.is(BlockTags.LOGS) || wall.is(BlockTags.WOOL)) {
                    spot = pos;
                    this.wall = wallPos;
                    return true;
                }
                // The fallback needs sturdy faces toward the spot on both the wall block and the
                // block above it, a wall at least two blocks high; only the first such wall is
                // kept.
                if (fallbackSpot == null && wall.isFaceSturdy(level, wallPos, direction.getOpposite())
                        && level.getBlockState(wallPos.above()).isFaceSturdy(
                                level, wallPos.above(), direction.getOpposite())) {
                    fallbackSpot = pos;
                    fallbackWall = wallPos;
                }
            }
        }
        // No log or wool found: use the first solid wall, if any
        spot = fallbackSpot;
        wall = fallbackWall;
        return fallbackSpot != null;
    }

    private static boolean canStand(Level level, BlockPos pos) {
        // A spot needs no collision at its own block and the one above, and a sturdy top face
        // beneath, so the cat has room to stand.
        return level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty()
                && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }
}
