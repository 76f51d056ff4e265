/*
 * Builds on the lure behaviour: attracts decides whether the owner qualifies, and tickLure walks
 * the cat close, then steps it around the owner a quarter circle at a time while replaying the rub
 * gesture and purring, until a random rub length runs out and settle is called. The anchor, set on
 * the first rub tick, switches the attraction test from standing still to staying near that point.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatSounds;
import com.pelratro.dressupcats.cat.PlayerStillness;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * When its owner stands still for a while, the cat comes over, circles around the
 * owner's ankles, rubs against them and purrs.
 */
class CatRubGoal extends CatLureGoal {
    private static final double NOTICE_RANGE = 8.0;
    private static final int STILL_TICKS = 60;

    private static final int MIN_COOLDOWN = 4800;
    private static final int MAX_COOLDOWN = 12000;
    private static final int MIN_RUB_TICKS = 200;
    private static final int MAX_RUB_TICKS = 340;
    private static final double STAY_DISTANCE = 1.0;
    private static final double CIRCLE_RADIUS = 0.8;
    private static final int QUARTER_TICKS = 12;
    private static final int PURR_INTERVAL = 30;

    private int rubTicks;
    private int maxRubTicks;
    private float angle;
    private int direction;
    private @Nullable Vec3 anchor;

    CatRubGoal(Cat cat) {
        super(cat, NOTICE_RANGE, MIN_COOLDOWN, MAX_COOLDOWN);
    }

    @Override
    protected boolean attracts(Player player) {
        if (!cat.isTame() || !cat.isOwnedBy(player)) return false;
        Vec3 anchor = this.anchor;
        // While rubbing, the owner qualifies only while within 1 block of the anchor, so walking
        // off ends it; before that, the owner must have stood still for 60 ticks.
        if (anchor != null) return player.position().distanceToSqr(anchor) < STAY_DISTANCE;
        return PlayerStillness.ticks(player) >= STILL_TICKS;
    }

    @Override
    public void start() {
        super.start();
        rubTicks = 0;
        maxRubTicks = Mth.randomBetweenInclusive(cat.getRandom(), MIN_RUB_TICKS, MAX_RUB_TICKS);
        direction = cat.getRandom().nextBoolean() ? 1 : -1;
        angle = 0.0F;
        anchor = null;
    }

    @Override
    public void stop() {
        super.stop();
        anchor = null;
    }

    @Override
    protected void tickLure(Player player) {
        cat.getLookControl().setLookAt(player);

        // rubTicks stays 0 until the cat is within 1.5 blocks, so time spent approaching does not
        // count toward the rub length.
        if (rubTicks == 0 && cat.distanceToSqr(player) > 2.25) {
            approach(player.position(), 0.8);
            return;
        }

        if (rubTicks == 0) {
            anchor = player.position();
            Vec3 from = cat.position().subtract(player.position());
            // The start angle points from the owner toward the cat, so the first quarter step
            // leads on from where the cat already stands.
            angle = (float) Mth.atan2(from.z, from.x);
        }

        if (rubTicks % QUARTER_TICKS == 0) {
            // Now and then the cat turns around and circles the other way
            if (cat.getRandom().nextInt(4) == 0) direction = -direction;
            // Every 12 ticks the target moves a quarter turn along a 0.8-block circle around the
            // owner, a full lap in 48 ticks if the direction never flips.
            angle += direction * Mth.HALF_PI;
            Vec3 next = player.position().add(Mth.cos(angle) * CIRCLE_RADIUS, 0.0, Mth.sin(angle) * CIRCLE_RADIUS);
            cat.getNavigation().moveTo(next.x, next.y, next.z, 0.6);
        }

        if (rubTicks % CatGesture.RUB.duration() == 0) play(CatGesture.RUB);
        if (rubTicks % PURR_INTERVAL == 0) CatSounds.purr(cat);

        if (++rubTicks >= maxRubTicks) settle();
    }
}
