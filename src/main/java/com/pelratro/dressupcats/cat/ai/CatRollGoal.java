/*
 * Starts a rolling gesture for a random 160 to 360 ticks when the cat is idle and a chance roll
 * passes, then keeps its navigation stopped each tick until the counter reaches zero.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;

import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Now and then the cat stops and rolls around on the spot for a while.
 */
class CatRollGoal extends CatActivityGoal {
    private static final int INTERVAL = 3600;
    private static final int MIN_TICKS = 160;
    private static final int MAX_TICKS = 360;

    private int ticks;

    CatRollGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        return isIdle(cat) && rollChance();
    }

    @Override
    public boolean canContinueToUse() {
        return ticks > 0 && !cat.isInWater() && !cat.isOrderedToSit();
    }

    @Override
    public void start() {
        // nextInt(201) yields 0 to 200, so ticks ranges from 160 to 360 inclusive.
        ticks = MIN_TICKS + cat.getRandom().nextInt(MAX_TICKS - MIN_TICKS + 1);
        cat.getNavigation().stop();
        play(CatGesture.ROLL, ticks);
        if (cat.isTame()) cat.playAmbientSound();
    }

    @Override
    public void tick() {
        ticks--;
        cat.getNavigation().stop();
    }
}
