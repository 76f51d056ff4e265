/*
 * Holds a cat still for as long as CatGrooming reports it as being groomed and it is not in water.
 * The default canContinueToUse re-checks that same test, and the goal claims MOVE, LOOK and JUMP
 * so other goals cannot move or turn the cat meanwhile.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGrooming;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps the cat still while a player grooms it: no walking or jumping, and it looks at the
 * groomer.
 */
class CatGroomedGoal extends Goal {

    private final Cat cat;

    CatGroomedGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        return CatGrooming.isBeingGroomed(cat) && !cat.isInWater();
    }

    @Override
    public void start() {
        cat.getNavigation().stop();
    }

    @Override
    public void tick() {
        // Navigation is stopped again on every tick, cancelling any path set since the last one.
        cat.getNavigation().stop();
        Player groomer = CatGrooming.groomer(cat);
        if (groomer != null) {
            cat.getLookControl().setLookAt(groomer);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
