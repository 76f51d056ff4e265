/*
 * Looks for a filled bowl only while the cat is hurt and free to move, and at most once per search
 * interval. It walks the cat to the nearest one it finds and, once close, eats a fish from it on a
 * fixed beat. The goal ends when the cat is fully healed, the bowl is gone or empty, or the
 * timeout runs out. canUse stores the bowl it found, tick and canContinueToUse both use it, and
 * stop clears it.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.bowl.CatFoodBowlBlock;
import com.pelratro.dressupcats.bowl.CatFoodBowlBlockEntity;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.registry.ModBlocks;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A hurt cat walks to the nearest filled {@link CatFoodBowlBlock} in range
 * and eats a fish from it every {@link #TICKS_PER_FISH} ticks, healing by the
 * fish's nutrition.
 */
class CatFoodBowlGoal extends Goal {
    /**
     * The scan box spans 10 blocks each way horizontally and 4 vertically, so 21 × 9 × 21 = 3969
     * positions per search.
     */
    private static final int SEARCH_RADIUS = 10;
    private static final int SEARCH_HEIGHT = 4;
    private static final int SEARCH_INTERVAL = 60;
    private static final double EAT_DISTANCE = 1.4;
    private static final int TICKS_PER_FISH = 40;
    /**
     * Counted from start, including the walk, so one run eats at most 400 / 40 = 10 fish.
     */
    private static final int TIMEOUT = 400;
    private static final double SPEED = 1.0;

    private final Cat cat;
    private @Nullable BlockPos bowl;
    private int nextSearch;
    private int chewTicks;
    private int ticks;

    CatFoodBowlGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // The cost check comes first, so a healthy cat never moves nextSearch forward and scans on
        // the first tick it is hurt.
        if (!this.hungry() || this.cat.tickCount < this.nextSearch) {
            return false;
        }

        // Moved forward before the scan, so a failed search also waits 60 ticks.
        this.nextSearch = this.cat.tickCount + SEARCH_INTERVAL;
        this.bowl = this.findBowl();
        return this.bowl != null;
    }

    @Override
    public boolean canContinueToUse() {
        // hasFish reads the block state again each tick, so a bowl that is broken, replaced or
        // emptied ends the goal.
        return this.bowl != null && this.hungry() && this.hasFish(this.bowl) && this.ticks < TIMEOUT;
    }

    /**
     * Hurt, and free to go: not sitting, leashed, riding, in water, or with
     * its storage open.
     */
    private boolean hungry() {
        return this.cat.getHealth() < this.cat.getMaxHealth()
            && !this.cat.isOrderedToSit()
            && !this.cat.isLeashed()
            && !this.cat.isPassenger()
            && !this.cat.isInWater()
            && !CatStorage.isOpen(this.cat);
    }

    @Override
    public void start() {
        this.ticks = 0;
        // Reset so the first fish comes a full 40 ticks after the cat reaches the bowl.
        this.chewTicks = 0;
        CatRestPose.set(this.cat, CatRestPose.NONE);
    }

    @Override
    public void tick() {
        BlockPos bowlPos = this.bowl;
        if (bowlPos == null) {
            return;
        }
        this.ticks++;

        Vec3 center = Vec3.atBottomCenterOf(bowlPos);
        this.cat.getLookControl().setLookAt(center.x, center.y, center.z);

        // Squared distance from the cat's feet to the bowl's bottom center, against 1.4² = 1.96.
        if (this.cat.position().distanceToSqr(center) > EAT_DISTANCE * EAT_DISTANCE) {
            CatActivityGoal.approach(this.cat, center, SPEED);
            return;
        }

        // Eating: hold still and munch.
        this.cat.getNavigation().stop();
        // Not reset when the cat has to walk back in range, so a meal that was cut off carries on
        // its count.
        this.chewTicks++;
        if (this.chewTicks % TICKS_PER_FISH == 0) {
            this.eat(bowlPos);
        }
    }

    @Override
    public void stop() {
        this.bowl = null;
        this.cat.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** Takes one fish and gives the cat its healing and a munching sound. */
    private void eat(BlockPos bowlPos) {
        // Runs on the server only, and only if the bowl's block entity is still there.
        if (!(this.cat.level() instanceof ServerLevel level)
            || !(level.getBlockEntity(bowlPos) instanceof CatFoodBowlBlockEntity be)) {
            return;
        }

        ItemStack fish = be.takeFish();
        if (fish.isEmpty()) {
            return;
        }

        FoodProperties food = fish.get(DataComponents.FOOD);
        // Heals by the fish's nutrition in health points, so nutrition 5 gives 5 health. A fish
        // with no food component gives 2.
        this.cat.heal(food != null ? food.nutrition() : 2.0F);

        this.cat.playSound(SoundEvents.GENERIC_EAT.value(), 0.6F, 1.2F);
        Vec3 mouth = Vec3.atBottomCenterOf(bowlPos).add(0.0, 0.2, 0.0);
        level.sendParticles(
            new ItemParticleOption(ParticleTypes.ITEM, fish.getItem()),
            mouth.x, mouth.y, mouth.z, 6, 0.15, 0.05, 0.15, 0.05
        );
    }

    private boolean hasFish(BlockPos pos) {
        BlockState state = this.cat.level().getBlockState(pos);
        return state.is(ModBlocks.CAT_FOOD_BOWL.get()) && state.getValue(CatFoodBowlBlock.FILLED);
    }

    /** Nearest filled bowl within range, or null. */
    private @Nullable BlockPos findBowl() {
        BlockPos feet = this.cat.blockPosition();
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(
            feet.offset(-SEARCH_RADIUS, -SEARCH_HEIGHT, -SEARCH_RADIUS),
            feet.offset(SEARCH_RADIUS, SEARCH_HEIGHT, SEARCH_RADIUS)
        )) {
            if (this.hasFish(pos)) {
                // A strict less-than keeps the first of two bowls at equal distance, in iteration
                // order.
                double distance = pos.distSqr(feet);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    // betweenClosed reuses one mutable position, so the best one must be copied
                    // before the loop moves on.
                    best = pos.immutable();
                }
            }
        }

        return best;
    }
}
