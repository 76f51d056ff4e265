package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * The vanilla kitten-follows-parent goal, started only while the cat is idle
 * (see {@link CatActivityGoal}) and dropped when it is ordered to sit or its
 * storage is open.
 */
class CatFollowParentGoal extends FollowParentGoal {
    private static final double SPEED = 1.1;

    private final Cat cat;

    CatFollowParentGoal(Cat cat) {
        super(cat, SPEED);
        this.cat = cat;
        // Only MOVE is claimed, which overrides the flags the parent class sets.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // The idle check applies only on start; once following, the cat stops only for the
        // conditions below.
        return CatActivityGoal.isIdle(this.cat) && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return !this.cat.isOrderedToSit()
            && !CatStorage.isOpen(this.cat)
            && super.canContinueToUse();
    }
}
