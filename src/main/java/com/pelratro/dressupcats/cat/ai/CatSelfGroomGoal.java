package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;

import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Now and then the cat sits down where it is and grooms itself.
 */
class CatSelfGroomGoal extends CatActivityGoal {
    private static final int INTERVAL = 3600;

    private int ticks;

    CatSelfGroomGoal(Cat cat) {
        super(cat, INTERVAL);
    }

    @Override
    public boolean canUse() {
        return isIdle(cat) && rollChance();
    }

    @Override
    public boolean canContinueToUse() {
        // Grooming ends after one gesture, or sooner on a sitting order, water or being hurt.
        return ticks < CatGesture.GROOM.duration() && !cat.isOrderedToSit()
                && !cat.isInWater() && cat.getLastHurtByMob() == null;
    }

    @Override
    public void start() {
        ticks = 0;
        cat.getNavigation().stop();
        // The sitting pose is set by hand, so stop() has to clear it.
        cat.setInSittingPose(true);
        play(CatGesture.GROOM);
    }

    @Override
    public void tick() {
        ticks++;
        cat.getNavigation().stop();
    }

    @Override
    public void stop() {
        // Do not get up if the owner sent it to sit
        if (!cat.isOrderedToSit()) cat.setInSittingPose(false);
        super.stop();
    }
}
