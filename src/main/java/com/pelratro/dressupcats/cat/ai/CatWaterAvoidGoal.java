package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Keeps cats away from players holding a water bucket or wearing a carved pumpkin.
 * <p>
 * The cat faces the player and backs away when they are near; if the player comes
 * very close, the cat dashes off to a spot away from them.
 */
class CatWaterAvoidGoal extends Goal {
    /** How far away a cat notices a scary player. */
    private static final double NOTICE_RANGE = 8.0;
    /** Closer than this, the cat dashes away. */
    private static final double PANIC_RANGE = 2.5;
    /** Strafe speed when backing away. */
    private static final float BACK_AWAY_SPEED = -0.6F;
    /** Speed of the dash away. */
    private static final double DASH_SPEED = 1.33;
    private final Cat cat;
    private @Nullable Player player;
    /** Whether the cat is running a dash away from the player. */
    private boolean dashing;

    CatWaterAvoidGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!CatActivityGoal.isIdle(this.cat)) {
            return false;
        }
        Player nearest = null;
        // Starting at the squared notice range means only players within 8 blocks are considered.
        double nearestDistance = NOTICE_RANGE * NOTICE_RANGE;
        for (Player player : this.cat.level().players()) {
            double distance = this.cat.distanceToSqr(player);
            if (distance < nearestDistance && scares(player)) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        this.player = nearest;
        return nearest != null;
    }

    @Override
    public boolean canContinueToUse() {
        Player player = this.player;
        // Two extra blocks of slack before giving up keep the goal from flickering at the notice
        // edge.
        double giveUp = NOTICE_RANGE + 2.0;
        return player != null && scares(player) && this.cat.distanceToSqr(player) < giveUp * giveUp
                && !this.cat.isOrderedToSit() && !this.cat.isInWater()
                && !CatStorage.isOpen(this.cat) && !this.cat.isPassenger();
    }

    @Override
    public void start() {
        this.dashing = false;
    }

    @Override
    public void tick() {
        Player player = this.player;
        if (player == null) {
            return;
        }
        if (this.dashing) {
            // Finish the dash before reassessing.
            if (!this.cat.getNavigation().isDone()) {
                return;
            }
            this.dashing = false;
        }
        double distance = this.cat.distanceTo(player);
        if (distance < PANIC_RANGE) {
            // If no spot away is found, the cat falls through to facing and backing away.
            Vec3 away = LandRandomPos.getPosAway(this.cat, 6, 3, player.position());
            if (away != null) {
                this.cat.getNavigation().moveTo(away.x, away.y, away.z, DASH_SPEED);
                this.dashing = true;
                return;
            }
        }
        // Face the player and, when near, back away.
        this.cat.getNavigation().stop();
        this.cat.getLookControl().setLookAt(player);
        CatActivityGoal.face(this.cat, player.position());
        if (distance < COMFORT_RANGE) {
            // Negative forward strafe makes the cat walk backward while facing the player.
            this.cat.getMoveControl().strafe(BACK_AWAY_SPEED, 0.0F);
        }
    }

    /** Closer than this, the cat backs away. */
    private static final double COMFORT_RANGE = 5.0;

    @Override
    public void stop() {
        this.player = null;
        // A dash in progress is left running so the cat still gets clear after the goal stops.
        if (!this.dashing) {
            this.cat.getNavigation().stop();
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    /** A living, non-spectating player holding a water bucket or wearing a carved pumpkin. */
    private static boolean scares(Player player) {
        return player.isAlive() && !player.isSpectator()
                && (CatLureGoal.holds(player, item -> item.is(Items.WATER_BUCKET))
                || player.getItemBySlot(EquipmentSlot.HEAD).is(Items.CARVED_PUMPKIN));
    }
}
