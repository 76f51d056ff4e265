/*
 * Makes a cat drawn to a player holding a milk bucket within 10 blocks walk to within 1.8 blocks
 * of them. It then begs with a sound every 60 ticks until a random patience of 200 to 400 begging
 * ticks runs out and it loses interest. The class supplies the bucket test and the per-tick
 * behaviour to the lure base class.
 */
package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatSounds;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

/**
 * A cat begging at a player carrying a milk bucket.
 */
class CatMilkGoal extends CatLureGoal {
    private static final double NOTICE_RANGE = 10.0;
    private static final double CLOSE_ENOUGH = 1.8;
    private static final int BEG_INTERVAL = 60;
    /** Begging isn't endless; the cat loses interest eventually. */
    private static final int MIN_BEG_TICKS = 200;
    private static final int MAX_BEG_TICKS = 400;

    private int begTicks;
    private int patience;

    CatMilkGoal(Cat cat) {
        super(cat, NOTICE_RANGE);
    }

    @Override
    protected boolean attracts(Player player) {
        return holds(player, stack -> stack.is(Items.MILK_BUCKET));
    }

    @Override
    public void start() {
        super.start();
        begTicks = 0;
        patience = Mth.randomBetweenInclusive(cat.getRandom(), MIN_BEG_TICKS, MAX_BEG_TICKS);
    }

    @Override
    protected void tickLure(Player player) {
        cat.getLookControl().setLookAt(hand(player));
        // Get close to the player before begging.
        if (cat.distanceToSqr(player) > CLOSE_ENOUGH * CLOSE_ENOUGH) {
            approach(player.position(), 0.6);
            return;
        }
        cat.getNavigation().stop();
        // Begs at begTicks 0, 60, 120 and so on; ticks spent walking aren't counted, so patience
        // measures only time spent close.
        if (begTicks % BEG_INTERVAL == 0) {
            CatSounds.beg(cat);
        }
        begTicks++;
        if (begTicks >= patience) {
            loseInterest();
        }
    }
}
