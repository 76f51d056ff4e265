// Stand-in for Minecraft's FollowOwnerGoal, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private static final double TELEPORT_DISTANCE = 12.0;
    private final TamableAnimal tamable;
    private final double speed;
    private final float startDistance, stopDistance;
    private LivingEntity owner;
    private int timeToRecalcPath;

    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance) {
        this.tamable = tamable;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private boolean unableToMove() {
        return tamable.isOrderedToSit() || tamable.isPassenger() || tamable.isLeashed();
    }

    @Override
    public boolean canUse() {
        LivingEntity found = tamable.getOwner();
        if (found == null || found.isSpectator() || unableToMove()
                || tamable.distanceToSqr(found) < (double) startDistance * startDistance) {
            return false;
        }
        owner = found;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !tamable.getNavigation().isDone() && !unableToMove()
                && tamable.distanceToSqr(owner) > (double) stopDistance * stopDistance;
    }

    @Override
    public void start() {
        // The water pathfinding malus is left alone, unlike Minecraft, where start zeroes it and
        // stop restores the old value.
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        owner = null;
        tamable.getNavigation().stop();
    }

    @Override
    public void tick() {
        tamable.getLookControl().setLookAt(owner, 10.0F, tamable.getMaxHeadXRot());
        if (--timeToRecalcPath > 0) return;
        timeToRecalcPath = adjustedTickDelay(10);
        if (tamable.distanceToSqr(owner) >= TELEPORT_DISTANCE * TELEPORT_DISTANCE) {
            tamable.tryToTeleportToOwner();
        } else {
            tamable.getNavigation().moveTo(owner, speed);
        }
    }
}
