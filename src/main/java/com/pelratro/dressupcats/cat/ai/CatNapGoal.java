package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * A nap lying on the side, more likely when it is dark outside. On a soft spot the
 * cat usually kneads first, and it stretches when it wakes up.
 */
class CatNapGoal extends CatRestGoal {
    private static final int INTERVAL = 2400;
    private static final int SEARCH_RADIUS = 8;
    private static final float KNEAD_CHANCE = 0.7f;

    CatNapGoal(Cat cat) {
        super(cat, INTERVAL, SEARCH_RADIUS, false);
    }

    @Override
    protected boolean rollChance() {
        // After dark the cat gets a second roll, so a nap is roughly twice as likely then.
        return super.rollChance()
                || cat.level().isDarkOutside() && super.rollChance();
    }

    @Override
    protected int settleIn(BlockPos spot) {
        // Kneading happens only on a soft spot and then with 70% chance; the return value is how
        // long settling in takes.
        if (!CatComfort.isSoft(cat.level(), spot) || cat.getRandom().nextFloat() >= KNEAD_CHANCE) {
            return 0;
        }
        play(CatGesture.KNEAD);
        CatSounds.purr(cat);
        return CatGesture.KNEAD.duration();
    }

    @Override
    protected int wakeUp() {
        play(CatGesture.STRETCH);
        return CatGesture.STRETCH.duration();
    }

    @Override
    protected CatRestPose poseAt(BlockPos spot) {
        return CatRestPose.SIDE;
    }
}
