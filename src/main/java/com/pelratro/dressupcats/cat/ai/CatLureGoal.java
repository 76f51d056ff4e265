package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatStorage;

import java.util.function.Predicate;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Base for goals where something a nearby player does attracts the cat. Subclasses decide what
 * attracts and what the cat does each tick; this class picks the nearest attracting player,
 * checks when to give up, and applies a random cooldown once the lure finishes.
 */
abstract class CatLureGoal extends CatActivityGoal {

    private static final int MIN_COOLDOWN = 20 * 90;
    private static final int MAX_COOLDOWN = 20 * 60 * 4;

    /** Extra distance beyond the range before the cat gives up */
    private static final double GIVE_UP_MARGIN = 4.0;

    protected static final double SNEAK_SPEED = 0.6;
    protected static final double DASH_SPEED = 1.33;

    private final double range;
    private final int minCooldown;
    private final int maxCooldown;

    private long cooldownUntil;
    /** Set once the lure has finished, so the goal ends without stopping the finishing movement */
    private boolean done;

    protected @Nullable Player player;
    protected int ticks;

    protected CatLureGoal(Cat cat, double range) {
        this(cat, range, MIN_COOLDOWN, MAX_COOLDOWN);
    }

    /** @param minCooldown minimum ticks before the goal can start again after finishing */
    protected CatLureGoal(Cat cat, double range, int minCooldown, int maxCooldown) {
        // An interval of 1, so the lure is checked every time without a roll delay; cooldown is
        // handled here instead.
        super(cat, 1);
        this.range = range;
        this.minCooldown = minCooldown;
        this.maxCooldown = maxCooldown;
    }

    /** @return whether this player currently attracts the cat */
    protected abstract boolean attracts(Player player);

    /** Runs one tick of the lure behaviour for the attracting player */
    protected abstract void tickLure(Player player);

    @Override
    public boolean canUse() {
        if (cat.level().getGameTime() < cooldownUntil || !isIdle(cat)) {
            return false;
        }
        /* Nearest attracting player within range */
        Player player = null;
        // Starts as the range squared so only players strictly within range qualify, and the
        // nearest one wins.
        double playerDistance = range * range;
        for (Player candidate : cat.level().players()) {
            double distance = cat.distanceToSqr(candidate);
            if (distance < playerDistance && candidate.isAlive() && !candidate.isSpectator() && attracts(candidate)) {
                player = candidate;
                playerDistance = distance;
            }
        }
        this.player = player;
        return player != null;
    }

    @Override
    public boolean canContinueToUse() {
        Player player = this.player;
        // Once luring has begun, the cat follows GIVE_UP_MARGIN (4 blocks) further than the start
        // range before giving up.
        double giveUp = range + GIVE_UP_MARGIN;
        // done makes the goal end on the next check, right after a finishing tick.
        return !done
                && player != null
                && player.isAlive()
                && !player.isSpectator()
                && attracts(player)
                && cat.distanceToSqr(player) < giveUp * giveUp
                && !cat.isOrderedToSit()
                && !cat.isInWater()
                && cat.getLastHurtByMob() == null
                && !CatStorage.isOpen(cat)
                && !cat.isPassenger();
    }

    @Override
    public void start() {
        ticks = 0;
        done = false;
    }

    @Override
    public void tick() {
        if (done || player == null) {
            return;
        }
        tickLure(player);
        ticks++;
    }

    @Override
    public void stop() {
        /* A finished lure keeps the movement it started */
        if (!done) {
            // Otherwise the walk away or run away set by finish would be cancelled here.
            cat.getNavigation().stop();
        }
        player = null;
        done = false;
        super.stop();
    }

    /** Ends the lure and wanders away from the player */
    protected void loseInterest() {
        finish(0.8);
    }

    /** Ends the lure and runs away from the player */
    protected void runAway() {
        finish(DASH_SPEED);
    }

    /** Ends the lure and stays where it is */
    protected void settle() {
        finish(0);
    }

    private void finish(double speed) {
        // The cooldown is set on every finish, but not when the goal simply stops, for example
        // when the player leaves.
        cooldownUntil = cat.level().getGameTime() + Mth.randomBetweenInclusive(cat.getRandom(), minCooldown, maxCooldown);
        done = true;
        // A speed of 0 means settle: stay put instead of moving away.
        if (speed == 0) {
            cat.getNavigation().stop();
            return;
        }
        Player player = this.player;
        // Picks a land spot up to 10 blocks away horizontally and 4 vertically, away from the
        // player; if none is found the cat just stays.
        Vec3 away = player != null ? LandRandomPos.getPosAway(cat, 10, 4, player.position()) : null;
        if (away != null) {
            cat.getNavigation().moveTo(away.x, away.y, away.z, speed);
        }
    }

    protected void approach(Vec3 target, double speed) {
        /* Repath every 10 ticks or once the current path is done */
        if (ticks % 10 == 0 || cat.getNavigation().isDone()) {
            cat.getNavigation().moveTo(target.x, target.y, target.z, speed);
        }
    }

    /** @return whether the player holds a matching item in either hand */
    static boolean holds(Player player, Predicate<ItemStack> item) {
        return item.test(player.getMainHandItem()) || item.test(player.getOffhandItem());
    }

    /** @return an approximate position of the player's hand: a little ahead of and below the eyes */
    static Vec3 hand(Player player) {
        return player.getEyePosition().add(player.getLookAngle().scale(0.4)).subtract(0, 0.5, 0);
    }
}
