// Stand-in for Minecraft's PathNavigation, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.shapes.VoxelShape;

// No path search: the mob walks straight at its target, a step each tick.
public class PathNavigation {
    /**
     * Minecraft bounds a path by the mob's follow range attribute, not a fixed 48 blocks.
     */
    private static final double MAX_DISTANCE = 48.0;
    private final Mob mob;
    private Entity targetEntity;
    private double targetX, targetY, targetZ, speedModifier;
    private boolean done = true;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Path createPath(BlockPos pos, int accuracy) {
        Level level = mob.level();
        // A block low enough to step onto (a dish, a carpet) can be walked to like open air.
        VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
        boolean reach = Math.sqrt(mob.distanceToSqr(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5)) <= MAX_DISTANCE
                && (shape.isEmpty() || shape.max(Direction.Axis.Y) <= 0.5);
        return new Path(pos, reach);
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        Path path = createPath(BlockPos.containing(x, y, z), 1);
        if (!path.canReach()) return false;
        targetEntity = null;
        targetX = x;
        targetY = y;
        targetZ = z;
        speedModifier = speed;
        done = false;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        if (!moveTo(entity.getX(), entity.getY(), entity.getZ(), speed)) return false;
        targetEntity = entity;
        return true;
    }

    public void setSpeedModifier(double speed) {
        speedModifier = speed;
    }

    public boolean isDone() {
        return done;
    }

    public void stop() {
        done = true;
        targetEntity = null;
    }

    public void tick() {
        if (done) return;
        double reach = 0.5;
        if (targetEntity != null) {
            if (!targetEntity.isAlive()) {
                stop();
                return;
            }
            // Minecraft's navigation keeps the path that moveTo made and does not follow the
            // entity's new position each tick.
            targetX = targetEntity.getX();
            targetY = targetEntity.getY();
            targetZ = targetEntity.getZ();
            reach += (mob.getBbWidth() + targetEntity.getBbWidth()) / 2;
        }
        double dx = targetX - mob.getX(), dz = targetZ - mob.getZ();
        if (dx * dx + dz * dz < reach * reach && Math.abs(targetY - mob.getY()) < 1.5) {
            stop();
        } else {
            mob.getMoveControl().setWantedPosition(targetX, targetY, targetZ, speedModifier);
        }
    }
}
