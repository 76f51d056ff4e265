/*
 * Drives flight for untamed cats: canUse finds the nearest visible player, lets cat food held
 * within 10 blocks cancel the flight, then picks a land position away from that player and starts
 * the path there. While fleeing, tick sets the speed from the player's distance, and the goal ends
 * when the path is done or the cat becomes tamed. The temptation check keeps the player's last
 * position and rotation between calls so a sudden move can set a scare deadline that overrides the
 * food.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Untamed cats keep away from players they can see, running when the player comes close,
 * unless the player tempts them with cat food.
 */
class CatShyGoal extends Goal {
    private static final double NOTICE_RANGE = 16.0;
    private static final double RUN_RANGE = 7.0;
    private static final double WAKE_RANGE = 7.0;
    private static final double TEMPT_RANGE = 10.0;
    private static final double SCARE_RANGE = 6.0;
    private static final double SCARE_MOVE = 0.1;
    private static final float SCARE_TURN = 5.0F;
    /**
     * Ticks for which a sudden move keeps the cat ignoring food.
     */
    private static final int SCARED_TICKS = 100;
    private static final double WALK_SPEED = 0.8;
    private static final double RUN_SPEED = 1.33;

    private final Cat cat;
    private @Nullable Player player;
    private long scaredUntil;
    private @Nullable Vec3 lastPosition;
    private float lastXRot;
    private float lastYRot;
    private long lastCheck;

    CatShyGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (cat.isTame() || cat.isLeashed() || cat.isPassenger()) return false;
        if (CatStorage.isOpen(cat)) return false;
        Player player = nearestPlayer();
        if (player == null || tempts(player)) return false;
        // A resting cat only reacts within 7 blocks instead of 16.
        double range = CatRestPose.isResting(cat) ? WAKE_RANGE : NOTICE_RANGE;
        if (cat.distanceToSqr(player) > range * range) return false;

        // A flee target away from the player, up to 16 blocks across and 7 up or down.
        Vec3 away = LandRandomPos.getPosAway(cat, (int) NOTICE_RANGE, (int) RUN_RANGE, player.position());
        // A flee target closer to the player than the cat is now is rejected, so the cat never
        // runs toward the player.
        if (away == null || player.distanceToSqr(away) < player.distanceToSqr(cat)) return false;
        // The path starts here in canUse; canContinueToUse ends the goal once it is done.
        if (!cat.getNavigation().moveTo(away.x, away.y, away.z, speed(player))) return false;
        this.player = player;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return player != null && !cat.isTame() && !cat.getNavigation().isDone();
    }

    @Override
    public void start() {
        // Fleeing wakes a resting cat by clearing its pose.
        CatRestPose.set(cat, CatRestPose.NONE);
    }

    @Override
    public void tick() {
        Player player = this.player;
        if (player != null) cat.getNavigation().setSpeedModifier(speed(player));
    }

    @Override
    public void stop() {
        player = null;
    }

    private double speed(Player player) {
        return cat.distanceToSqr(player) < RUN_RANGE * RUN_RANGE ? RUN_SPEED : WALK_SPEED;
    }

    private @Nullable Player nearestPlayer() {
        Player nearest = null;
        double nearestDistance = NOTICE_RANGE * NOTICE_RANGE;
        for (Player player : cat.level().players()) {
            if (!player.isAlive() || player.isSpectator() || player.isCreative()) continue;
            // Sneaking players count as farther: dividing the squared distance by 0.64 scales
            // distance by 1.25, so a sneaking player 12 blocks away counts as 15, and one beyond
            // 12.8 blocks is not noticed.
            double distance = cat.distanceToSqr(player) / (player.isDiscrete() ? 0.64 : 1.0);
            if (distance < nearestDistance && cat.getSensing().hasLineOfSight(player)) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Whether the player holds cat food close enough to keep the cat from fleeing.
     * Sudden moves near the cat scare it off again for a while.
     */
    private boolean tempts(Player player) {
        if (cat.distanceToSqr(player) >= TEMPT_RANGE * TEMPT_RANGE
                || !CatLureGoal.holds(player, stack -> stack.is(ItemTags.CAT_FOOD))) {
            return false;
        }
        long now = cat.level().getGameTime();
        // Only moves within 6 blocks scare; the sample is updated on every call that gets past the
        // food check, so the next check compares against this one.
        if (cat.distanceToSqr(player) < SCARE_RANGE * SCARE_RANGE && movedSuddenly(player, now)) {
            scaredUntil = now + SCARED_TICKS;
        }
        lastPosition = player.position();
        lastXRot = player.getXRot();
        lastYRot = player.getYRot();
        lastCheck = now;
        // Food tempts only once the scare deadline has passed; with scaredUntil still at its
        // initial 0 it tempts at once.
        return now >= scaredUntil;
    }

    private boolean movedSuddenly(Player player, long now) {
        Vec3 last = lastPosition;
        long ticks = now - lastCheck;
        // Without a previous sample, or with one more than 5 ticks old, nothing counts as sudden,
        // so a player checked again after a pause is not judged by the whole gap.
        if (last == null || ticks <= 0L || ticks > 5L) return false;
        // Limits grow with elapsed ticks: over 2 ticks the player may move 0.2 blocks or turn 10
        // degrees without scaring the cat, and yaw is wrapped so a turn across ±180 degrees is not
        // read as nearly 360.
        double move = SCARE_MOVE * ticks;
        float turn = SCARE_TURN * ticks;
        return player.position().distanceToSqr(last) > move * move
                || Math.abs(player.getXRot() - lastXRot) > turn
                || Math.abs(Mth.wrapDegrees(player.getYRot() - lastYRot)) > turn;
    }
}
