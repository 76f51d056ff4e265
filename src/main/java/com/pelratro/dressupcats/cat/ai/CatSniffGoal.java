package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.cat.CatGesture;

import java.util.function.Predicate;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The cat comes over to sniff at an item the player holds: grass, which it sniffs a few
 * times before losing interest, or rotten flesh, which it sniffs once and runs from.
 */
class CatSniffGoal extends CatLureGoal {
    private static final double NOTICE_RANGE = 8.0;
    private static final double CLOSE_ENOUGH = 1.5;
    private static final int MIN_SNIFFS = 1;
    private static final int MAX_SNIFFS = 3;

    private final Predicate<ItemStack> item;
    private final boolean disgusting;

    private int sniffs;
    private int maxSniffs;
    private int wait;

    private CatSniffGoal(Cat cat, Predicate<ItemStack> item, boolean disgusting) {
        super(cat, NOTICE_RANGE);
        this.item = item;
        this.disgusting = disgusting;
    }

    /** Sniffs at grass and ferns. */
    static CatSniffGoal catGrass(Cat cat) {
        return new CatSniffGoal(cat, stack -> stack.is(Items.SHORT_GRASS) || stack.is(Items.TALL_GRASS)
                || stack.is(Items.FERN) || stack.is(Items.LARGE_FERN), false);
    }

    /** Sniffs once at rotten flesh, then runs away. */
    static CatSniffGoal rottenFlesh(Cat cat) {
        return new CatSniffGoal(cat, stack -> stack.is(Items.ROTTEN_FLESH), true);
    }

    @Override
    protected boolean attracts(Player player) {
        return holds(player, item);
    }

    @Override
    public void start() {
        super.start();
        sniffs = 0;
        // A disgusting item is sniffed exactly once; others are sniffed 1 to 3 times.
        maxSniffs = disgusting ? 1 : Mth.randomBetweenInclusive(cat.getRandom(), MIN_SNIFFS, MAX_SNIFFS);
        wait = 0;
    }

    @Override
    protected void tickLure(Player player) {
        cat.getLookControl().setLookAt(hand(player));

        if (wait > 0) {
            cat.getNavigation().stop();
            // The ending only fires once the last sniff's wait runs out; before that the cat just
            // waits and sniffs again.
            if (--wait == 0 && sniffs >= maxSniffs) {
                if (disgusting) runAway();
                else loseInterest();
            }
            return;
        }

        // The cat has to come within 1.5 blocks before each sniff, so one that falls behind walks
        // over again.
        if (cat.distanceToSqr(player) > CLOSE_ENOUGH * CLOSE_ENOUGH) {
            approach(player.position(), 0.6);
            return;
        }

        cat.getNavigation().stop();
        play(CatGesture.SNIFF);
        sniffs++;
        // A disgusted cat does not linger after sniffing.
        wait = CatGesture.SNIFF.duration() + (disgusting ? 0 : Mth.randomBetweenInclusive(cat.getRandom(), 20, 50));
    }
}
