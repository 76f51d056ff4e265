/*
 * Puts a jetpack into the cat's back slot and ticks the level, checking when flight starts and
 * ends. Flight state is read through CatFlight.isFlying, and alongside it through no-gravity, an
 * entity tag and the launch sound.
 */
package com.pelratro.dressupcats.cat.ai;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatFlight;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.menu.CatInventory;
import com.pelratro.dressupcats.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Launcher.Game;
import standin.PlayerActions;

/** Job 59: jetpack flight. */
class CatFlightGoalTest {

    private static Game jetpackCat() {
        Game game = TestGame.start();
        // CatInventory writes the jetpack into the cat's BACK slot, which is what allows flight.
        new CatInventory(game.cat()).setItem(CatSlot.BACK.index(), new ItemStack(ModItems.JETPACK.get()));
        return game;
    }

    private static void tick(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    @Test
    void aStickHitTakesOffWhenThereIsRoomAbove() {
        Game game = jetpackCat();
        Cat cat = game.cat();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        // A block three above the cat blocks take-off, so the first stick hit leaves the cat
        // grounded.
        game.level().setBlock(cat.blockPosition().above(3), Blocks.SMOOTH_STONE.defaultBlockState(), Block.UPDATE_ALL);
        PlayerActions.attack(game.player(), cat);
        tick(game, 3);
        assertFalse(CatFlight.isFlying(cat));

        // With the block removed the same hit launches the cat, and 20 ticks later it has risen
        // above y = 2.
        game.level().removeBlock(cat.blockPosition().above(3), false);
        PlayerActions.attack(game.player(), cat);
        tick(game, 3);
        assertTrue(CatFlight.isFlying(cat));
        assertTrue(cat.isNoGravity());
        assertTrue(cat.entityTags().contains("dressupcats.flying"));
        assertTrue(game.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.FIREWORK_ROCKET_LAUNCH));
        tick(game, 20);
        assertTrue(cat.getY() > 2);
    }

    @Test
    void fliesAfterAnOwnerAboveAndTeleportsWhenLeftBehind() {
        Game game = jetpackCat();
        Cat cat = game.cat();
        // A raised platform puts the owner above the cat, which starts flight without any hit.
        game.level().setBlock(new BlockPos(6, 4, 0), Blocks.SMOOTH_STONE.defaultBlockState(), Block.UPDATE_ALL);
        game.player().setPos(6.5, 5, 0.5);
        tick(game, 3);
        assertTrue(CatFlight.isFlying(cat));

        tick(game, 30);
        // Moving the owner about 20 blocks away leaves the cat behind.
        game.player().setPos(-20, 0, 0);
        // The goal notices on its next tick and stops at the selector's next look, every other tick.
        tick(game, 4);
        assertFalse(CatFlight.isFlying(cat));
        assertFalse(cat.isNoGravity());
        assertFalse(cat.entityTags().contains("dressupcats.flying"));
        // After landing, the cat has been brought within 5 blocks of the owner.
        assertTrue(cat.distanceTo(game.player()) < 5);
    }
}
