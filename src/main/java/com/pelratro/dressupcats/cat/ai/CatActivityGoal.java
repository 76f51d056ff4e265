package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

/** Base for idle activity goals that play a gesture while they run. */
abstract class CatActivityGoal extends Goal {
    protected final Cat cat;
    /** The N in the 1-in-N start chance per check. */
    private final int interval;
    /**
     * Tracks the gesture this goal started so stop() clears only its own gesture.
     */
    private CatGesture gesture = CatGesture.NONE;

    protected CatActivityGoal(Cat cat, int interval) {
        this.cat = cat;
        this.interval = interval;
        // Claims move, look and jump so two activities never steer the cat at once.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    /** Whether the cat is idle enough to pick up an activity. */
    static boolean isIdle(Cat cat) {
        // Sitting, lying, combat, storage, social play and resting all keep the cat from starting
        // an activity.
        return !cat.isOrderedToSit() && !cat.isInSittingPose()
                && !cat.isLying() && cat.onGround() && !cat.isInWater()
                && !cat.isLeashed() && !cat.isPassenger()
                && cat.getTarget() == null && cat.getLastHurtByMob() == null
                && !CatStorage.isOpen(cat) && !CatSocial.isEngaged(cat)
                && !CatRestPose.isResting(cat);
    }

    /** Rolls a 1-in-{@link #interval} chance, scaled to the goal tick rate. */
    protected boolean rollChance() {
        // reducedTickDelay shrinks the interval to match how often canUse is checked; an interval
        // of 0 would throw here.
        return cat.getRandom().nextInt(this.reducedTickDelay(this.interval)) == 0;
    }

    /** Plays the gesture for its default duration; it is cleared when the goal stops. */
    protected void play(CatGesture gesture) {
        play(gesture, gesture.duration());
    }

    protected void play(CatGesture gesture, int ticks) {
        this.gesture = gesture;
        CatGestures.play(cat, gesture, ticks);
    }

    /** Clears the gesture started by {@link #play}. Subclasses overriding this must call
     * {@code super.stop()}. */
    @Override
    public void stop() {
        // Leaves another goal's gesture alone when this goal never played one.
        if (gesture != CatGesture.NONE) {
            CatGestures.play(cat, CatGesture.NONE);
            gesture = CatGesture.NONE;
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        // Ticks every game tick so tick counters measure real ticks.
        return true;
    }

    /** Once the current path is done, walks toward the target, or moves to it directly if close. */
    static void approach(Cat cat, Vec3 target, double speed) {
        // A running path is left alone, so a new target takes effect only once it ends.
        if (!cat.getNavigation().isDone()) return;
        // Within 2.5 blocks and nearly the same height, moving straight is enough and skips
        // pathfinding.
        if (cat.position().distanceToSqr(target) < 6.25 && Math.abs(cat.getY() - target.y) < 0.6) {
            cat.getMoveControl().setWantedPosition(target.x, target.y, target.z, speed);
        } else {
            cat.getNavigation().moveTo(target.x, target.y, target.z, speed);
        }
    }

    /** Turns the whole cat towards the target. */
    static void face(Cat cat, Vec3 target) {
        // atan2 gives the angle from the x axis; minus 90 degrees turns it into the game's yaw,
        // where 0 faces +z.
        float yaw = (float) (Mth.atan2(target.z - cat.getZ(), target.x - cat.getX())
                * Mth.RAD_TO_DEG) - 90.0F;
        cat.setYRot(yaw);
        cat.setYBodyRot(yaw);
        cat.setYHeadRot(yaw);
    }
}
