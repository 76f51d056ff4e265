package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStorage;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Greets the owner when they come back into sight after a long absence: the cat trots over,
 * plays an ambient sound and the greet gesture.
 *
 * <p>Sightings are tracked by the flagless goal from {@link #watcher}, which never runs itself
 */
class CatGreetGoal extends Goal {

    /** How far away the owner still counts as seen */
    private static final double SEE_RANGE = 16.0;

    /** Ticks without seeing the owner that count as an absence */
    private static final int ABSENCE_TICKS = 20 * 60 * 5;

    /** A cat younger than this on its first sighting treats the owner as having been away */
    private static final int JUST_LOADED_TICKS = 400;

    private static final double CLOSE_ENOUGH = 1.8;
    private static final double TROT_SPEED = 1.1;

    /** Maximum length of the whole greeting */
    private static final int TIMEOUT = 20 * 10;
    /** How long after the owner's return the greeting may still start */
    private static final int GREET_WITHIN = 20 * 5;

    private final Cat cat;
    private long lastSeen = -1;
    private long cameBackAt = -1;
    private @Nullable Player owner;
    private int ticks;
    private int helloTicks;

    CatGreetGoal(Cat cat) {
        this.cat = cat;
        setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /** @return a flagless goal that never starts; its {@code canUse} only records sightings via {@link #watch} */
    Goal watcher() {
        return new Goal() {
            @Override
            public boolean canUse() {
                watch();
                return false;
            }
        };
    }

    /** Records a sighting of the owner and notes when they come back after an absence */
    private void watch() {
        // Counts as a sighting only for a tame cat whose non-spectator owner is within 16 blocks;
        // line of sight is not checked.
        if (!cat.isTame() || !(cat.getOwner() instanceof Player owner)
                || owner.isSpectator() || cat.distanceToSqr(owner) > SEE_RANGE * SEE_RANGE) {
            return;
        }
        long now = cat.level().getGameTime();
        if (lastSeen < 0) {
            /* First sighting: back-date the previous one by the absence for a young cat, otherwise by its age */
            lastSeen = now - (cat.tickCount < JUST_LOADED_TICKS ? ABSENCE_TICKS : cat.tickCount);
        }
        // With ABSENCE_TICKS at 6000 (five minutes), a gap of exactly 6000 ticks already counts as
        // a return.
        if (now - lastSeen >= ABSENCE_TICKS) {
            cameBackAt = now;
        }
        lastSeen = now;
    }

    @Override
    public boolean canUse() {
        // A return older than GREET_WITHIN (100 ticks) is ignored, so a cat busy elsewhere for
        // five seconds skips the greeting.
        if (cameBackAt < 0 || cat.level().getGameTime() - cameBackAt > GREET_WITHIN) {
            return false;
        }
        /* Each return is only tried once */
        cameBackAt = -1;
        if (!(cat.getOwner() instanceof Player owner)
                || cat.isOrderedToSit() || cat.isInWater() || cat.isPassenger() || CatStorage.isOpen(cat)) {
            return false;
        }
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // The greeting ends once the gesture has played its full duration after arrival, or after
        // TIMEOUT (200 ticks) in total.
        return owner != null
                && owner.isAlive()
                && ticks < TIMEOUT
                && helloTicks < CatGesture.GREET.duration()
                && !cat.isOrderedToSit()
                && !cat.isInWater();
    }

    @Override
    public void start() {
        ticks = 0;
        // -1 marks the trot phase; tick sets it to 0 when the cat arrives and starts the gesture.
        helloTicks = -1;
        // Starts the greet gesture for up to TIMEOUT while trotting; on arrival it is played again
        // with its own duration.
        CatGestures.play(cat, CatGesture.GREET, TIMEOUT);
    }

    @Override
    public void tick() {
        Player owner = this.owner;
        if (owner == null) {
            return;
        }
        ticks++;
        cat.getLookControl().setLookAt(owner);

        if (helloTicks >= 0) {
            /* Stay in place while the greet gesture plays */
            helloTicks++;
            return;
        }

        if (cat.distanceToSqr(owner) > CLOSE_ENOUGH * CLOSE_ENOUGH) {
            // Repaths on ticks 1, 11, 21 and so on, since ticks is incremented before this check.
            if (ticks % 10 == 1) {
                cat.getNavigation().moveTo(owner, TROT_SPEED);
            }
            return;
        }

        cat.getNavigation().stop();
        cat.playAmbientSound();
        CatGestures.play(cat, CatGesture.GREET);
        helloTicks = 0;
    }

    @Override
    public void stop() {
        // Clearing the gesture also cuts off a greeting ended early by the owner dying or the cat
        // sitting.
        owner = null;
        CatGestures.play(cat, CatGesture.NONE);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }
}
