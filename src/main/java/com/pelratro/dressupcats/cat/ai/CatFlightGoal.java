package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.cat.CatFlight;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.equipment.CatEquipmentEffects;
import com.pelratro.dressupcats.registry.ModTags;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * A cat wearing a jetpack flies.
 *
 * It rises straight up ({@link #TAKEOFF_TICKS}), cruises between random
 * waypoints for {@code 400–800} ticks, then comes down and lands.
 *
 * The flight model is a spring pulling the body toward a chosen waypoint:
 * the wanted velocity is proportional to the offset and capped, and the
 * actual velocity is steered a fraction of the way toward it each tick, so
 * the motion eases into the target instead of snapping there.
 *
 * When the owner climbs well above the cat or glides away, the cat goes into
 * {@link #chasingOwner chase mode} and tracks a point just behind and above
 * the owner instead of a waypoint. If the owner gets too far away the flight
 * ends and the cat teleports to them.
 */
class CatFlightGoal extends Goal {
    /**
     * On average one idle roll in INTERVAL succeeds, scaled down by reducedTickDelay when the goal
     * is not updated every tick.
     */
    private static final int INTERVAL = 4800;
    private static final int MIN_FLIGHT = 400;
    private static final int MAX_FLIGHT = 800;
    /** Ticks flying near-vertically before the cruise starts. */
    private static final int TAKEOFF_TICKS = 20;
    /** How far up the cat climbs during take-off. */
    private static final double TAKEOFF_HEIGHT = 3.0;
    /** Longest the landing phase may run before the goal ends. */
    private static final int LANDING_TIMEOUT = 200;
    /** Cruise altitude range above ground. */
    private static final double MIN_HEIGHT = 2.0;
    private static final double MAX_HEIGHT = 5.0;
    /** Horizontal radius the cruise waypoints are picked within. */
    private static final double DRIFT_RANGE = 6.0;
    private static final double CRUISE_SPEED = 0.25;
    private static final double CHASE_SPEED = 0.55;
    /** How hard the flight path is steered toward the target, 0..1 per tick. */
    private static final double STEER = 0.12;
    /** Owner this far above the cat's feet starts a chase. */
    private static final double OWNER_ABOVE = 3.5;
    /** Owner farther than this is not followed. */
    private static final double FOLLOW_RANGE = 16.0;
    /** Owner farther than this mid-flight: the flight ends and the cat teleports to them. */
    private static final double LOST_RANGE = 16.0;
    /** Ticks stuck against something with no progress before a new target is picked. */
    private static final int STUCK_TICKS = 40;
    /** Failed waypoint picks in a row before the cat gives up and lands. */
    private static final int MAX_MISSES = 4;
    /** How long to hang around before trying again. */
    private static final int MISS_WAIT = 10;
    // —— bee buzz ————————————————————————————————————————————————————————————————
    /** Horizontal radius for bee waypoints. */
    private static final double BEE_RANGE = 4.0;
    /** Buzz this far above the ground — buzzing is close work. */
    private static final double BEE_MIN_HEIGHT = 1.0;
    private static final double BEE_MAX_HEIGHT = 3.0;
    /** Speed cap and steering while buzzing. */
    private static final double BEE_SPEED = 0.32;
    private static final double BEE_STEER = 0.25;
    /** Hovering at each spot on the way around. */
    private static final int BEE_MIN_HOVER = 10;
    private static final int BEE_MAX_HOVER = 40;

    private enum Phase {TAKEOFF, CRUISE, LANDING}

    private final Cat cat;
    private Phase phase = Phase.TAKEOFF;
    /** Ticks since the goal started. */
    private int ticks;
    /** Cruise ends and landing begins once {@link #ticks} reaches this. */
    private int flightTicks;
    /** Ticks spent in the current phase. */
    private int phaseTicks;
    /** Point the cat steers toward. */
    private @Nullable Vec3 target;
    /** Ticks pushing hard without getting anywhere. */
    private int stuckTicks;
    /** Tracking the owner rather than flying to waypoints. */
    private boolean chasingOwner;
    /** Started to follow the owner. */
    private boolean forOwner;
    /** Left too far behind the owner; stop and teleport to them. */
    private boolean lost;
    /** Bee flight style, from the config. */
    private boolean bee;
    /** Ticks left holding at the current spot. */
    private int hoverTicks;
    /** Waypoint picks in a row that came up empty; see {@link #MAX_MISSES}. */
    private int misses;

    CatFlightGoal(Cat cat) {
        this.cat = cat;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // The request is consumed even when the cat can't fly right now.
        boolean requested = CatFlight.takeRequest(this.cat);
        if (!this.canFly() || !this.hasRoomAbove()) {
            return false;
        }
        if (requested) {
            return true;
        }

        if (this.ownerToFollow() != null) {
            return true;
        }
        return CatActivityGoal.isIdle(this.cat)
            && this.cat.getRandom().nextInt(reducedTickDelay(INTERVAL)) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        // Landing ends on touching ground or after LANDING_TIMEOUT ticks, whichever comes first.
        // Being lost ends the flight at once so that stop() can teleport the cat.
        return this.canFly()
            && !this.lost
            && (this.phase != Phase.LANDING || this.phaseTicks < LANDING_TIMEOUT)
            && (this.phase != Phase.LANDING || !this.cat.onGround());
    }

    private boolean canFly() {
        return this.cat.isAlive()
            && CatEquipmentEffects.wears(this.cat, ModTags.CAT_JETPACK)
            && !this.cat.isOrderedToSit()
            && !this.cat.isLeashed()
            && !this.cat.isPassenger()
            && !this.cat.isInWater()
            && !CatStorage.isOpen(this.cat);
    }

    /** Three blocks of free space above the cat's head. */
    private boolean hasRoomAbove() {
        BlockPos feet = this.cat.blockPosition();
        Level level = this.cat.level();
        for (int up = 1; up <= 3; up++) {
            BlockPos pos = feet.above(up);
            if (!level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** Owner worth flying after, or null. */
    private @Nullable LivingEntity ownerToFollow() {
        // Wandering cats don't follow the owner.
        if (!this.cat.isTame() || CatWander.isWandering(this.cat)) {
            return null;
        }
        if (!((Object) this.cat.getOwner() instanceof LivingEntity owner)
            || owner.level() != this.cat.level()
            || owner.isSpectator()) {
            return null;
        }
        double dist = this.cat.distanceTo(owner);
        if (dist > FOLLOW_RANGE) {
            return null;
        }

        // Both conditions must hold; the distance check keeps an owner standing right on a ledge
        // above from starting a chase.
        boolean above = owner.getY() - this.cat.getY() > OWNER_ABOVE && dist > MIN_HEIGHT + 1.0;
        // Gliding counts however low the owner is.
        boolean gliding = owner.isFallFlying() && dist > 4.0;
        return above || gliding ? owner : null;
    }

    @Override
    public void start() {
        this.phase = Phase.TAKEOFF;
        this.ticks = 0;
        this.phaseTicks = 0;
        this.flightTicks = Mth.randomBetweenInclusive(this.cat.getRandom(), MIN_FLIGHT, MAX_FLIGHT);
        this.target = this.cat.position().add(0.0, TAKEOFF_HEIGHT, 0.0);
        this.stuckTicks = 0;
        this.lost = false;
        this.bee = Config.JETPACK_FLIGHT_STYLE.get() == Config.FlightStyle.BEE;
        this.hoverTicks = 0;
        this.misses = 0;
        this.chasingOwner = false;
        this.forOwner = this.ownerToFollow() != null;

        this.cat.getNavigation().stop();
        this.cat.setInSittingPose(false);
        CatFlight.setFlying(this.cat, true);

        this.cat.playSound(SoundEvents.FIREWORK_ROCKET_LAUNCH, 0.7F, 1.4F);
        this.jet(6);
    }

    @Override
    public void tick() {
        this.ticks++;
        this.phaseTicks++;
        // Navigation would fight the steering below; the steering wins.
        this.cat.getNavigation().stop();
        this.cat.resetFallDistance();

        LivingEntity owner = (Object) this.cat.getOwner() instanceof LivingEntity living && !CatWander.isWandering(this.cat)
            ? living
            : null;

        switch (this.phase) {
            case TAKEOFF -> {
                if (this.phaseTicks >= TAKEOFF_TICKS) {
                    this.enter(Phase.CRUISE);
                    // A null target makes the cruise branch pick a waypoint on the next tick.
                    this.target = null;
                    this.chasingOwner = this.forOwner;
                }
            }
            case CRUISE -> {
                LivingEntity chase = this.ownerToFollow();
                // Once chasing, the cat keeps chasing until it is within 4 blocks, even after
                // ownerToFollow() stops returning the owner.
                this.chasingOwner = chase != null || (owner != null && this.chasingOwner && this.cat.distanceTo(owner) > 4.0);
                // Only tame cats are teleported. The return skips fly(), and canContinueToUse then
                // ends the goal.
                if (owner != null && this.cat.isTame() && this.cat.distanceTo(owner) > LOST_RANGE) {
                    // Left behind; stop() teleports the cat to its owner.
                    this.lost = true;
                    return;
                }

                if (this.chasingOwner && owner != null) {
                    // Steer for a point just behind and above the owner, so the
                    // cat flies with them instead of ramming them from the front.
                    Vec3 behind = owner.getLookAngle().multiply(1.0, 0.0, 1.0);
                    // When the owner looks straight up or down, the flattened look vector is
                    // almost zero and would not normalize cleanly, so the cat aims straight above
                    // the owner.
                    behind = behind.lengthSqr() > 1.0E-4 ? behind.normalize().scale(-1.5) : Vec3.ZERO;
                    // The point sits 1.5 blocks behind the owner and one block above their head.
                    this.target = owner.position().add(behind.x, owner.getBbHeight() + 1.0, behind.z);
                } else if (this.ticks >= this.flightTicks) {
                    this.enter(Phase.LANDING);
                } else if (this.bee) {
                    this.buzzAbout(owner);
                } else if (this.hoverTicks > 0) {
                    // Hanging around the last spot before picking another one.
                    this.hoverTicks--;
                } else if (this.target == null
                    || this.reached(this.target, 0.8)
                    || this.stuckTicks > STUCK_TICKS
                    // Re-pick every 120 ticks even if the spot wasn't reached.
                    || this.phaseTicks % 120 == 0) {
                    this.pickSpot(owner, DRIFT_RANGE, MIN_HEIGHT, MAX_HEIGHT);
                } else if (this.tooHigh()) {
                    // Too far above the ground: aim a block below the cat.
                    this.target = this.target.with(Direction.Axis.Y, this.cat.getY() - 1.0);
                }
            }
            case LANDING -> {
                if (this.target == null || this.stuckTicks > STUCK_TICKS) {
                    // stuckTicks is reset here too, or a stuck landing would pick a new spot every
                    // tick.
                    this.target = this.landingSpot();
                    this.stuckTicks = 0;
                }
            }
        }

        this.fly();

        if (this.ticks % 2 == 0) {
            this.jet(this.phase == Phase.TAKEOFF ? 3 : 1);
        }
        if (this.ticks % 30 == 0) {
            this.cat.playSound(SoundEvents.FIRE_AMBIENT, 0.25F, 1.8F);
        }
    }

    private void enter(Phase next) {
        this.phase = next;
        this.phaseTicks = 0;
        this.stuckTicks = 0;
        if (next == Phase.LANDING) {
            // Forget whatever was being chased up high.
            this.target = null;
        }
    }

    /**
     * The bee's answer to waypoints: dart to short-range spots around the
     * owner (or home) and hover at each one for a while before the next.
     */
    private void buzzAbout(@Nullable LivingEntity owner) {
        if (this.hoverTicks > 0) {
            // Hovering; fly() adds a small bob meanwhile.
            if (--this.hoverTicks > 0) {
                return;
            }
            this.target = null; // next waypoint
        }

        if (this.target != null && this.reached(this.target, 0.5)) {
            // Arrived: hover here for a while.
            this.hoverTicks = Mth.randomBetweenInclusive(this.cat.getRandom(), BEE_MIN_HOVER, BEE_MAX_HOVER);
            // Pinning the target to the current position holds the cat there while fly() adds the
            // bob.
            this.target = this.cat.position();
        } else if (this.target == null || this.stuckTicks > STUCK_TICKS) {
            this.pickSpot(owner, BEE_RANGE, BEE_MIN_HEIGHT, BEE_MAX_HEIGHT);
        }
    }

    /** Picks a fresh point or gives up, see {@link #MAX_MISSES}. */
    private void pickSpot(@Nullable LivingEntity owner, double range, double minHeight, double maxHeight) {
        this.stuckTicks = 0;
        Vec3 spot = this.driftSpot(owner, range, minHeight, maxHeight);
        if (spot != null) {
            this.target = spot;
            this.misses = 0;
        } else if (++this.misses >= MAX_MISSES) {
            this.enter(Phase.LANDING);
        } else {
            // No spot found: hover in place and try again shortly.
            this.target = this.cat.position();
            this.hoverTicks = MISS_WAIT;
        }
    }

    /** No ground within {@code MAX_HEIGHT + 4}, or more than {@code MAX_HEIGHT + 1.5} above it. */
    private boolean tooHigh() {
        Vec3 ground = this.groundBelow(this.cat.position(), MAX_HEIGHT + 4.0);
        return ground == null || this.cat.getY() - ground.y > MAX_HEIGHT + 1.5;
    }

    private boolean reached(Vec3 point, double within) {
        return this.cat.position().distanceToSqr(point) < within * within;
    }

    /**
     * Steers the body toward {@link #target} with a spring: a fraction of the
     * remaining offset becomes the wanted velocity, capped, and the actual
     * velocity is pulled toward it each tick, with a small vertical bob.
     */
    private void fly() {
        Vec3 target = this.target;
        if (target == null) {
            return;
        }
        boolean buzzing = this.bee && this.phase == Phase.CRUISE && !this.chasingOwner;
        if (buzzing && this.hoverTicks > 0) {
            // Hovering but not still: bob around the spot.
            target = target.add(0.0, Mth.sin(this.ticks * 0.3F) * 0.15, 0.0);
        }
        Vec3 toTarget = target.subtract(this.cat.position());
        double distance = toTarget.length();

        // A bee pulls harder and flies faster.
        double top = this.chasingOwner ? CHASE_SPEED : this.phase == Phase.LANDING ? 0.15
            : buzzing ? BEE_SPEED : CRUISE_SPEED;
        // Spring term: at STEER 0.12 a target 1 block away wants 0.12 per tick, and past about 2.1
        // blocks the CRUISE_SPEED cap of 0.25 takes over.
        double speed = Math.min(top, distance * (buzzing ? 0.30 : STEER));
        // Below 1.0E-3 the offset is treated as zero, which avoids dividing by a near-zero
        // distance.
        Vec3 desired = distance > 1.0E-3 ? toTarget.scale(speed / distance) : Vec3.ZERO;
        if (this.phase != Phase.LANDING && !buzzing) {
            // Gentle vertical wobble while flying; bees only bob while hovering.
            desired = desired.add(0.0, Mth.sin(this.ticks * 0.15f) * 0.02, 0.0);
        }

        Vec3 velocity = this.cat.getDeltaMovement();
        // Velocity moves only a fraction of the gap each tick, e.g. from 0 toward 0.25 it goes to
        // 0.03, then about 0.056, easing in rather than snapping.
        Vec3 next = velocity.add(desired.subtract(velocity).scale(buzzing ? BEE_STEER : STEER));
        this.cat.setDeltaMovement(next);

        // Shoving into a wall — or barely moving far from the target — is not
        // progress. Landing is allowed to bump the ground; that is the point.
        boolean blocked = this.cat.horizontalCollision
            || (this.cat.verticalCollision && this.phase != Phase.LANDING);
        // Slow drift far from the target counts as stuck too, so a hover that never arrives still
        // ends up re-picking a target.
        if (blocked || (next.lengthSqr() < 0.002 && distance > 1.5)) {
            this.stuckTicks++;
        }

        // When the cat is nearly still, it faces the target rather than the direction of a tiny
        // leftover velocity.
        this.turnToward(next.horizontalDistanceSqr() > 0.004 ? next : toTarget);
    }

    /**
     * Turns the body toward a vector, with the turn rate capped so it reads as
     * flight rather than a swivel.
     */
    private void turnToward(Vec3 heading) {
        if (heading.horizontalDistanceSqr() <= 1.0E-4) {
            return;
        }
        // Minecraft yaw 0 faces +Z, so the atan2 angle from +X is shifted by 90 degrees.
        float should = (float) (Mth.atan2(heading.z, heading.x) * Mth.RAD_TO_DEG) - 90.0f;
        // At most 12 degrees of turn per tick, so a half turn takes 15 ticks.
        float turned = Mth.approachDegrees(this.cat.getYRot(), should, 12.0f);
        this.cat.setYRot(turned);
        this.cat.setYBodyRot(turned);
        this.cat.setYHeadRot(turned);
    }

    /**
     * A waypoint within {@code range} of the anchor horizontally, inside the
     * cat's home, {@code minHeight..maxHeight} above local ground, that the
     * body can reach without passing through a block. Null when none of the
     * tries works out.
     */
    private @Nullable Vec3 driftSpot(@Nullable LivingEntity owner, double range, double minHeight, double maxHeight) {
        RandomSource random = this.cat.getRandom();
        // Around a nearby owner, else around the wander center while wandering,
        // else around the cat itself.
        Vec3 anchor = owner != null && this.cat.distanceTo(owner) < FOLLOW_RANGE
            ? owner.position()
            : CatWander.isWandering(this.cat)
                ? Vec3.atBottomCenterOf(CatWander.of(this.cat).center())
                : this.cat.position();

        for (int guess = 0; guess < 12; guess++) {
            double x = anchor.x + (random.nextDouble() * 2.0 - 1.0) * range;
            double z = anchor.z + (random.nextDouble() * 2.0 - 1.0) * range;
            // Probe from whichever is higher, the cat or the anchor.
            double y = Math.max(this.cat.getY(), anchor.y) + this.cat.getBbHeight() * 0.5;
            Vec3 airborne = new Vec3(x, y, z);
            BlockPos airborneBlock = BlockPos.containing(airborne);
            if (!this.cat.level().getBlockState(airborneBlock).getCollisionShape(this.cat.level(), airborneBlock).isEmpty()) {
                continue; // inside a wall
            }

            Vec3 ground = this.groundBelow(airborne, 12.0);
            if (ground == null) {
                continue; // no standable ground below that position
            }
            if (!this.cat.isWithinHome(BlockPos.containing(ground))) {
                continue; // outside the home area
            }
            // Free air above the ground, minus the cat's own height and a margin.
            double headroom = this.headroom(ground) - this.cat.getBbHeight() - 0.5;
            if (headroom < 1.0) {
                continue;
            }

            double top = Math.min(maxHeight, headroom);
            // Under a low ceiling the floor drops to the top, so the altitude range never inverts.
            double floor = Math.min(minHeight, top);
            // For example, with headroom 3 on cruise the range is 2 to 3 above the ground.
            double altitude = floor + random.nextDouble() * (top - floor);
            Vec3 spot = ground.add(0.0, altitude, 0.0);
            if (this.clearTo(spot)) {
                return spot;
            }
        }
        return null;
    }

    /** How much air there is above the point, capped at {@code 7}. */
    private double headroom(Vec3 ground) {
        Vec3 from = ground.add(0.0, 0.1, 0.0);
        BlockHitResult hit = this.cat.level().clip(new ClipContext(
            from,
            from.add(0.0, 7.0, 0.0),
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            this.cat
        ));
        // The height is measured from the ground, so a hit 0.1 up still counts.
        return hit.getType() == HitResult.Type.BLOCK ? hit.getLocation().y - ground.y : 7.0;
    }

    /**
     * Where to come down: the spot directly beneath the cat when there is one,
     * otherwise a nearby column with a clear line of flight, and as a last
     * resort the owner (if a player) or just below the cat.
     */
    private Vec3 landingSpot() {
        Vec3 below = this.groundBelow(this.cat.position(), 32.0);
        if (below != null) {
            return below;
        }

        RandomSource random = this.cat.getRandom();
        for (int guess = 0; guess < 12; guess++) {
            Vec3 probe = this.cat.position().add((random.nextDouble() * 2.0 - 1.0) * DRIFT_RANGE, 0.0, (random.nextDouble() * 2.0 - 1.0) * DRIFT_RANGE);
            Vec3 ground = this.groundBelow(probe, 32.0);
            if (ground != null && this.clearTo(ground.add(0.0, 1.0, 0.0))) {
                return ground;
            }
        }

        // The owner is used only when the owner is a Player; otherwise the cat aims one block down
        // and keeps descending.
        return this.cat.getOwner() instanceof Player owner ? owner.position() : this.cat.position().add(0.0, -1.0, 0.0);
    }

    /**
     * First surface within {@code depth} blocks below the point, or null when
     * nothing is hit, the hit is a fluid, or lava sits on top of it.
     */
    private @Nullable Vec3 groundBelow(Vec3 from, double depth) {
        Level level = this.cat.level();
        BlockHitResult hit = level.clip(new ClipContext(
            from,
            from.add(0.0, -depth, 0.0),
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.ANY,
            this.cat
        ));
        if (hit.getType() != HitResult.Type.BLOCK) {
            return null;
        }
        BlockPos pos = hit.getBlockPos();
        // Fluid hits are allowed by the cast only so they can be rejected here; ground with lava
        // on top is refused as well.
        if (level.getFluidState(pos).isEmpty() && !level.getFluidState(pos.above()).is(FluidTags.LAVA)) {
            return hit.getLocation();
        }
        return null;
    }

    private boolean clearTo(Vec3 point) {
        Vec3 from = this.cat.position().add(0.0, this.cat.getBbHeight() / 2.0, 0.0);
        // The line runs from mid-body height. Only a clean MISS counts, and fluids are ignored.
        return this.cat.level().clip(new ClipContext(
            from,
            point,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            this.cat
        )).getType() == HitResult.Type.MISS;
    }

    /** Flame, and now and then smoke, from the nozzle behind the cat. */
    private void jet(int count) {
        if (!(this.cat.level() instanceof ServerLevel serverLevel)) {
            return;
        }
        float yaw = this.cat.yBodyRot * Mth.DEG_TO_RAD;
        double scale = this.cat.getScale();
        // The offset is 0.35 blocks behind the body along its yaw, scaled with the cat's size.
        double x = this.cat.getX() + Mth.sin(yaw) * 0.35 * scale;
        double y = this.cat.getY() + 0.45 * scale;
        double z = this.cat.getZ() - Mth.cos(yaw) * 0.35 * scale;
        serverLevel.sendParticles(ParticleTypes.SMALL_FLAME, x, y, z, count, 0.05, 0.02, 0.05, 0.01);
        if (this.cat.getRandom().nextInt(3) == 0) {
            serverLevel.sendParticles(ParticleTypes.SMOKE, x, y - 0.1, z, 1, 0.05, 0.02, 0.05, 0.0);
        }
    }

    @Override
    public void stop() {
        CatFlight.setFlying(this.cat, false);

        if (this.lost) {
            // Left too far behind the owner: catch up by teleporting.
            this.lost = false;
            // This only runs when lost is set. The flag is cleared first so the next flight starts
            // fresh.
            this.cat.tryToTeleportToOwner();
        }

        this.target = null;
        this.hoverTicks = 0;
        this.misses = 0;
        this.chasingOwner = false;
        if (this.cat.level() instanceof ServerLevel serverLevel) {
            serverLevel.playSound(
                null, this.cat.getX(), this.cat.getY(), this.cat.getZ(),
                SoundEvents.FIRE_EXTINGUISH, SoundSource.NEUTRAL, 0.3F, 1.6F
            );
        }
    }

    @Override
    public boolean isInterruptable() {
        // Not even a goal of higher priority (a lower number) can cut a flight short.
        return false;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
