package com.pelratro.dressupcats.cat.ai;

import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Draws cats to players holding string or a feather.
 */
class CatToyGoal extends CatPounceGoal {
    /** How far away a cat notices a held toy. */
    private static final double NOTICE_RANGE = 10.0;
    /** How far from the holder the cat stops, to bat from. */
    private static final double TOY_REACH = 0.8;

    CatToyGoal(Cat cat) {
        super(cat, NOTICE_RANGE);
    }

    static boolean isToy(ItemStack item) {
        return item.is(Items.STRING) || item.is(Items.FEATHER);
    }

    @Override
    protected boolean attracts(Player player) {
        return holds(player, CatToyGoal::isToy);
    }

    /**
     * A point just in front of the holder on the cat's side, or the holder's own
     * position when the cat is right on top of them.
     */
    @Override
    protected Vec3 prey(Player player) {
        Vec3 toCat = this.cat.position().subtract(player.position()).multiply(1.0, 0.0, 1.0);
        // Below 1.0E-4 squared distance the direction cannot be normalized, so the holder's own
        // position is used.
        return toCat.lengthSqr() > 1.0E-4
                ? player.position().add(toCat.normalize().scale(TOY_REACH))
                : player.position();
    }
}
