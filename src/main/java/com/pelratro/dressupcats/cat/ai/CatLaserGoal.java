package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatLaserPointer;

import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Chases the dot of a player's laser pointer. The hunt itself is {@link CatPounceGoal}'s; this
 * class only supplies the prey position and chase speed.
 */
class CatLaserGoal extends CatPounceGoal {

    private static final double NOTICE_RANGE = 16.0;
    /** Within this distance the cat sneaks instead of dashing */
    private static final double SNEAK_RANGE = 4.0;

    CatLaserGoal(Cat cat) {
        super(cat, NOTICE_RANGE);
    }

    @Override
    protected boolean attracts(Player player) {
        Vec3 dot = CatLaserPointer.dot(player);
        // Compares the cat's position with the dot, not with the player, so a far-off player can
        // still lure the cat.
        return dot != null && cat.position().distanceToSqr(dot) < NOTICE_RANGE * NOTICE_RANGE;
    }

    @Override
    protected @Nullable Vec3 prey(Player player) {
        return CatLaserPointer.dot(player);
    }

    @Override
    protected double chaseSpeed(double distance) {
        // Dashes at 1.1 while the dot is more than 4 blocks away, then sneaks at 0.6 to stalk it.
        return distance > SNEAK_RANGE ? 1.1 : SNEAK_SPEED;
    }
}
