/*
 * Picks a resting spot in canUse, then tick walks the cat there, optionally waits, holds a rest
 * pose for a random span and optionally lingers before finishing. canUse stores the spot that
 * start and tick rely on, so start must follow a successful canUse, and stop clears both the pose
 * and the spot. Subclasses supply the pose and the settle and wake-up delays. Progress runs
 * through counters: walkTicks until arrival, then settleTicks, restTicks and wakeTicks counted
 * down in that order, with finished ending the goal.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatRestPose;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Finds somewhere good to rest, walks there, lies down and goes to sleep. */
abstract class CatRestGoal extends CatActivityGoal {
    private static final int SEARCH_TRIES = 48;
    private static final int CUDDLE = 3;
    /**
     * Walking ticks allowed before canContinueToUse gives up; once arrived is set this limit no
     * longer applies, while water, a sit order or being hurt end the goal at any stage.
     */
    private static final int WALK_TIMEOUT = 200;
    private static final double OWNER_RANGE = 8.0;

    private final int searchRadius;
    private @Nullable BlockPos spot;
    private int walkTicks;
    private boolean arrived;
    private int settleTicks;
    private int restTicks;
    private int wakeTicks;
    private boolean finished;

    /**
     * Only when looksAround is true does this constructor claim MOVE and JUMP; otherwise setFlags
     * is not called here.
     */
    protected CatRestGoal(Cat cat, int interval, int searchRadius, boolean looksAround) {
        super(cat, interval);
        this.searchRadius = searchRadius;
        if (looksAround) setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
    }

    /** Pose to rest in at the chosen spot. */
    protected abstract CatRestPose poseAt(BlockPos spot);

    /** Ticks to wait at the spot before lying down; 0 lies down right away. */
    protected int settleIn(BlockPos spot) { return 0; }

    /** Ticks to stay after waking up; 0 finishes right away. */
    protected int wakeUp() { return 0; }

    @Override
    public boolean canUse() {
        if (!isIdle(cat) || !rollChance()) return false;
        LivingEntity owner = cat.getOwner();
        // A tame cat more than OWNER_RANGE from its owner does not go off to rest.
        if (cat.isTame() && owner != null && cat.distanceToSqr(owner) > OWNER_RANGE * OWNER_RANGE) return false;
        // Searching here also saves the spot for start and tick; a null result keeps the goal from
        // starting.
        spot = findSpot();
        return spot != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !finished && !cat.isInWater() && !cat.isOrderedToSit() && cat.getLastHurtByMob() == null
                && (arrived || walkTicks < WALK_TIMEOUT);
    }

    @Override
    public void start() {
        walkTicks = 0;
        arrived = false;
        settleTicks = 0;
        restTicks = 0;
        wakeTicks = 0;
        finished = false;
        // spot is non-null here because canUse only returns true after setting it; the +0.5
        // offsets aim at the block's center.
        cat.getNavigation().moveTo(spot.getX() + 0.5, spot.getY(), spot.getZ() + 0.5, 0.8);
    }

    @Override
    public void tick() {
        if (finished) return;

        // After arrival exactly one counter runs per tick, settle first, then rest, then wake, and
        // the navigation is stopped every tick so the cat stays put.
        if (arrived) {
            cat.getNavigation().stop();
            if (settleTicks > 0) {
                if (--settleTicks == 0) lieDown();
            } else if (restTicks > 0) {
                // When the rest runs out the pose is cleared; a wakeUp of 0 finishes at once,
                // otherwise the wake counter runs down on later ticks.
                if (--restTicks == 0) {
                    CatRestPose.set(cat, CatRestPose.NONE);
                    wakeTicks = wakeUp();
                    finished = wakeTicks == 0;
                }
            } else if (--wakeTicks <= 0) {
                finished = true;
            }
            return;
        }

        walkTicks++;
        Vec3 target = Vec3.atBottomCenterOf(spot);
        // Arrival means within 0.5 blocks of the spot's bottom center, or within 1.5 blocks once
        // the path has ended short; a path that ended farther away is restarted toward the same
        // target.
        if (cat.position().distanceToSqr(target) < 0.25
                || (cat.getNavigation().isDone() && cat.position().distanceToSqr(target) < 2.25)) {
            cat.getNavigation().stop();
            arrived = true;
            settleTicks = settleIn(spot);
            if (settleTicks == 0) lieDown();
        } else if (cat.getNavigation().isDone()) {
            cat.getNavigation().moveTo(target.x, target.y, target.z, 0.8);
        }
    }

    private void lieDown() {
        RandomSource random = cat.getRandom();
        // The rest lasts at least 1200 ticks: the inner call gives a bound b from 1200 to 2399,
        // and nextInt(b)+1200 spans 1200 to b+1199, so at most 3598, with shorter rests more
        // likely; b of 1500 gives 1200 to 2699.
        restTicks = random.nextInt(random.nextInt(1200) + 1200) + 1200;
        CatRestPose.set(cat, poseAt(spot));
    }

    @Override
    public void stop() {
        // Clearing the pose here covers a goal interrupted at any stage, not only one that
        // finished its rest.
        CatRestPose.set(cat, CatRestPose.NONE);
        spot = null;
        restTicks = 0;
        super.stop();
    }

    /** Samples random spots around the cat and keeps the best scoring one it can reach. */
    private @Nullable BlockPos findSpot() {
        Level level = cat.level();
        RandomSource random = cat.getRandom();
        BlockPos origin = cat.blockPosition();

        // The cat's own block starts as best when it is inside its home and lying is allowed
        // there, without a path check, so any other spot must score strictly higher; otherwise
        // bestScore starts at -1 so any valid spot wins.
        BlockPos best = cat.isWithinHome(origin) && CatComfort.canLie(level, origin) ? origin : null;
        int bestScore = best != null ? CatComfort.score(level, origin) : -1;

        for (int i = 0; i < SEARCH_TRIES; i++) {
            // Offsets span -searchRadius to searchRadius horizontally and -2 to 2 vertically; a
            // radius of 4 samples a 9 by 5 by 9 box.
            BlockPos pos = origin.offset(
                    random.nextInt(searchRadius * 2 + 1) - searchRadius,
                    random.nextInt(5) - 2,
                    random.nextInt(searchRadius * 2 + 1) - searchRadius);
            if (!cat.isWithinHome(pos) || !CatComfort.canLie(level, pos)) continue;
            int score = CatComfort.score(level, pos);
            // Path building runs only for candidates that would beat the current best.
            if (score > bestScore && canReach(pos)) {
                best = pos;
                bestScore = score;
            }
        }

        // Free spots right beside a resting cat get a bonus.
        for (Cat other : level.getEntitiesOfClass(Cat.class, cat.getBoundingBox().inflate(searchRadius),
                c -> c != cat && CatRestPose.isResting(c))) {
            for (Direction side : Direction.Plane.HORIZONTAL) {
                BlockPos pos = other.blockPosition().relative(side);
                if (!cat.isWithinHome(pos) || !CatComfort.canLie(level, pos)) continue;
                // A block already holding another cat is skipped so the cat does not pick an
                // occupied side.
                if (!level.getEntitiesOfClass(Cat.class, new AABB(pos), c -> c != cat).isEmpty()) continue;
                // The bonus makes a spot beside a resting cat win over a sampled spot scoring up
                // to 2 more: a base of 5 becomes 8 and beats a sampled 7.
                int score = CatComfort.score(level, pos) + CUDDLE;
                if (score > bestScore && canReach(pos)) {
                    best = pos;
                    bestScore = score;
                }
            }
        }
        return best;
    }

    private boolean canReach(BlockPos pos) {
        // Accuracy 0 asks for a path ending at the block itself; a path that stops short makes
        // canReach false.
        Path path = cat.getNavigation().createPath(pos, 0);
        return path != null && path.canReach();
    }
}
