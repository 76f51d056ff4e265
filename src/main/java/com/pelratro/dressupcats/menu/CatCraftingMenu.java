/*
 * Vanilla crafting grid opened on a cat instead of a crafting table. Level access is anchored at
 * the cat's position, and stillValid checks the cat rather than a block: the cat must be alive,
 * owned by the player, within interaction range plus 4, and counted as a lumberjack by
 * CatWorkSets. playCraftSound plays a random woodworking sound at the cat, at most once per game
 * tick.
 */
package com.pelratro.dressupcats.menu;

import com.pelratro.dressupcats.equipment.CatWorkSets;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;

/** Crafting grid opened on a cat. Lumberjacks only. */
public class CatCraftingMenu extends CraftingMenu {
    private final Cat cat;
    /**
     * Game time of the last craft sound; -1 lets the first call play.
     */
    private long lastSound = -1;

    public CatCraftingMenu(int containerId, Inventory playerInv, Cat cat) {
        // The block position is taken once at construction, so the access does not follow the cat
        // if it moves.
        super(containerId, playerInv, ContainerLevelAccess.create(cat.level(), cat.blockPosition()));
        this.cat = cat;
    }

    public void playCraftSound() {
        // Skipped on the client and when a sound already played this tick, so several calls in one
        // tick give one sound.
        if (!(cat.level() instanceof ServerLevel level) || level.getGameTime() == lastSound) return;
        lastSound = level.getGameTime();
        RandomSource random = cat.getRandom();
        // Picks one of two sounds at random and adds a pitch between 0.9 and 1.2 so repeated
        // crafts vary.
        SoundEvent sound = random.nextBoolean() ? SoundEvents.AXE_STRIP.value() : SoundEvents.VILLAGER_WORK_FLETCHER;
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(), sound,
                SoundSource.NEUTRAL, 0.8f, 0.9f + random.nextFloat() * 0.3f);
    }

    @Override
    public boolean stillValid(Player player) {
        return cat.isAlive() && cat.isOwnedBy(player) && player.isWithinEntityInteractionRange(cat, 4)
                && CatWorkSets.isLumberjack(cat);
    }
}
