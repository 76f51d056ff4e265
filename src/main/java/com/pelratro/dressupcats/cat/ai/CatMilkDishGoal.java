/*
 * Drives a cat to find the closest filled milk dish in a box around it, walk to the dish and drink
 * for the length of the drink gesture, then wait a random cooldown before trying again. canUse
 * picks a random first-drink time on its first call, limits the block scan to once per search
 * interval and stores the result in dish. tick walks the cat to the dish and then counts
 * drinkTicks while the gesture plays. canContinueToUse ends the goal when the dish empties, the
 * cat becomes busy, the drink completes or the timeout passes, and stop applies the cooldown only
 * if drinking began.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatSounds;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.milk.CatMilkDishBlock;
import com.pelratro.dressupcats.registry.ModBlocks;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A cat walking to the nearest filled milk dish and drinking from it.
 */
class CatMilkDishGoal extends Goal {
    private static final int SEARCH_RADIUS = 10;
    private static final int SEARCH_HEIGHT = 3;
    /** How often the area is scanned for a dish. */
    private static final int SEARCH_INTERVAL = 100;
    /**
     * The cooldown after a drink is this plus nextInt(COOLDOWN_SPREAD), so 7500 to 8999 ticks.
     */
    private static final int COOLDOWN = 15_000 / 2;
    private static final int COOLDOWN_SPREAD = 3_000 / 2;
    /**
     * The first drink comes 0 to 2399 ticks after the first canUse call.
     */
    private static final int FIRST_DRINK_SPREAD = 4_800 / 2;
    /**
     * Compared squared against distanceToSqr, so the threshold is 1.44.
     */
    private static final double DRINK_DISTANCE = 1.2;
    /** A lap sound and a splash every this many drinking ticks. */
    private static final int LAP_INTERVAL = 20;
    /** Give up if the drink hasn't finished within this many ticks. */
    private static final int TIMEOUT = 400;
    private static final double SPEED = 0.9;

    private final Cat cat;

    /**
     * -1 means no first-drink time has been chosen yet; canUse replaces it once, and stop later
     * sets it to a cooldown.
     */
    private int nextDrink = -1;
    private int nextSearch;
    private @Nullable BlockPos dish;
    /**
     * Zero means the cat is still approaching, which picks tick's branch and decides whether stop
     * applies the cooldown.
     */
    private int drinkTicks;
    /**
     * Counts approach and drinking together against TIMEOUT.
     */
    private int ticks;

    CatMilkDishGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (nextDrink < 0) {
            nextDrink = cat.tickCount + cat.getRandom().nextInt(FIRST_DRINK_SPREAD);
        }
        if (cat.tickCount < nextDrink || cat.tickCount < nextSearch || !free()) {
            return false;
        }
        // Set before scanning, so an empty result still waits 100 ticks before the next scan of 21
        // x 7 x 21 = 3087 blocks.
        nextSearch = cat.tickCount + SEARCH_INTERVAL;
        dish = findDish();
        return dish != null;
    }

    @Override
    public boolean canContinueToUse() {
        // hasMilk is rechecked every tick, so a dish that is emptied or replaced ends the goal
        // mid-drink.
        return dish != null && free() && hasMilk(dish)
                && ticks < TIMEOUT && drinkTicks < CatGesture.DRINK.duration();
    }

    private boolean free() {
        return !cat.isOrderedToSit()
                && !cat.isLeashed()
                && !cat.isPassenger()
                && !cat.isInWater()
                && !CatStorage.isOpen(cat);
    }

    @Override
    public void start() {
        ticks = 0;
        drinkTicks = 0;
        CatRestPose.set(cat, CatRestPose.NONE);
    }

    @Override
    public void tick() {
        BlockPos dish = this.dish;
        if (dish == null) {
            return;
        }

        ticks++;
        Vec3 dishPos = Vec3.atBottomCenterOf(dish);
        cat.getLookControl().setLookAt(dishPos.x, dishPos.y, dishPos.z);

        // The cat only approaches before drinking starts; once drinkTicks is positive it keeps
        // drinking even if pushed beyond 1.2 blocks.
        if (drinkTicks == 0 && cat.position().distanceToSqr(dishPos) > DRINK_DISTANCE * DRINK_DISTANCE) {
            CatActivityGoal.approach(cat, dishPos, SPEED);
            return;
        }

        cat.getNavigation().stop();
        if (drinkTicks == 0) {
            CatActivityGoal.face(cat, dishPos);
            CatGestures.play(cat, CatGesture.DRINK);
        }
        // With LAP_INTERVAL 20, sound and splash fire at drinkTicks 0, 20, 40 and so on, only on
        // the server level.
        if (drinkTicks % LAP_INTERVAL == 0 && cat.level() instanceof ServerLevel level) {
            CatSounds.lap(cat);
            level.sendParticles(ParticleTypes.SPLASH, dishPos.x, dishPos.y + 0.15, dishPos.z, 2, 0.1, 0.0, 0.1, 0.0);
        }
        drinkTicks++;
    }

    @Override
    public void stop() {
        if (drinkTicks > 0) {
            // Once drinking has started, the cooldown applies even if it was interrupted.
            nextDrink = cat.tickCount + COOLDOWN + cat.getRandom().nextInt(COOLDOWN_SPREAD);
            // Hearts appear only when the full gesture duration was reached; an interrupted drink
            // gets the cooldown but no heart.
            if (drinkTicks >= CatGesture.DRINK.duration() && cat.level() instanceof ServerLevel level) {
                level.sendParticles(ParticleTypes.HEART, cat.getX(), cat.getEyeY() + 0.3, cat.getZ(),
                        1, 0.0, 0.0, 0.0, 0.0);
            }
        }
        dish = null;
        cat.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    private boolean hasMilk(BlockPos pos) {
        BlockState state = cat.level().getBlockState(pos);
        return state.is(ModBlocks.CAT_MILK_DISH.get()) && state.getValue(CatMilkDishBlock.FILLED);
    }

    private @Nullable BlockPos findDish() {
        BlockPos origin = cat.blockPosition();
        BlockPos nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.betweenClosed(
                origin.offset(-SEARCH_RADIUS, -SEARCH_HEIGHT, -SEARCH_RADIUS),
                origin.offset(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS))) {
            if (!hasMilk(pos)) {
                continue;
            }
            // Distance is measured from the cat's block, and a strict less-than keeps the first
            // dish found on a tie.
            double distance = pos.distSqr(origin);
            if (distance < nearestDistance) {
                // betweenClosed yields one mutable position that it reuses, so the match is copied
                // before the loop moves it.
                nearest = pos.immutable();
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
