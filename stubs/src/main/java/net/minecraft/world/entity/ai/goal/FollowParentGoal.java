// Stand-in for Minecraft's FollowParentGoal, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speed;
    private Animal parent;
    private int timeToRecalcPath;

    public FollowParentGoal(Animal animal, double speed) {
        this.animal = animal;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    // The nearest adult of the kitten's own kind within 8 blocks, if it is more than 3 away.
    @Override
    public boolean canUse() {
        if (animal.getAge() >= 0) return false;
        Animal nearest = null;
        double best = Double.MAX_VALUE;
        // The search box here grows 8 blocks on every axis; Minecraft's goal reaches only 4 blocks
        // up and down.
        for (Animal other : animal.level().getEntitiesOfClass(animal.getClass(), animal.getBoundingBox().inflate(8.0), e -> e != animal)) {
            double distance = animal.distanceToSqr(other);
            if (other.getAge() >= 0 && distance < best) {
                best = distance;
                nearest = other;
            }
        }
        if (nearest == null || best < 9.0) return false;
        parent = nearest;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (animal.getAge() >= 0 || !parent.isAlive()) return false;
        double distance = animal.distanceToSqr(parent);
        return distance >= 9.0 && distance <= 256.0;
    }

    @Override
    public void start() {
        timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        parent = null;
    }

    @Override
    public void tick() {
        if (--timeToRecalcPath <= 0) {
            timeToRecalcPath = adjustedTickDelay(10);
            animal.getNavigation().moveTo(parent, speed);
        }
    }
}
