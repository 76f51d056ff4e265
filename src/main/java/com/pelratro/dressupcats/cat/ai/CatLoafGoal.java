package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatRestPose;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.animal.feline.Cat;

/**
 * Rests in the loaf pose at a nearby spot.
 */
class CatLoafGoal extends CatRestGoal {

    private static final int INTERVAL = 20 * 60 * 2;
    private static final int SEARCH_RADIUS = 4;

    CatLoafGoal(Cat cat) {
        // A loafing cat claims no LOOK, so it can still look around.
        super(cat, INTERVAL, SEARCH_RADIUS, true);
    }

    @Override
    protected CatRestPose poseAt(BlockPos spot) {
        return CatRestPose.LOAF;
    }
}
