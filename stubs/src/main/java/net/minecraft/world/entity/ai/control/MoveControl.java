// Stand-in for Minecraft's MoveControl, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ, speedModifier;
    private float strafeForwards, strafeRight;
    private Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
        operation = Operation.MOVE_TO;
    }

    public void strafe(float forwards, float right) {
        strafeForwards = forwards;
        strafeRight = right;
        operation = Operation.STRAFE;
    }

    // Faces the wanted spot and walks toward it, never past it; jumps when a block is in the way.
    public void tick() {
        mob.xxa = 0;
        mob.zza = 0;
        mob.setJumping(false);
        if (operation == Operation.STRAFE) {
            mob.zza = strafeForwards;
            mob.xxa = strafeRight;
        } else if (operation == Operation.MOVE_TO) {
            double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
            double dist = Math.sqrt(dx * dx + dz * dz);
            if (dist > 1.0E-4) {
                // Yaw snaps straight to the target, whereas Minecraft's MoveControl turns at most
                // 90 degrees a tick and passes the speed to the mob.
                float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
                mob.setYRot(yaw);
                mob.setYBodyRot(yaw);
                double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
                mob.zza = (float) Math.min(speedModifier, speed > 0 ? dist / speed : 0);
                mob.setJumping(mob.horizontalCollision && wantedY > mob.getY() - 0.5);
            }
        }
        operation = Operation.WAIT;
    }

    private enum Operation {
        WAIT, MOVE_TO, STRAFE
    }
}
