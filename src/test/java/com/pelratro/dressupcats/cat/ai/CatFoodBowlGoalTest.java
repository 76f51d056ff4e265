/*
 * Puts an empty and a filled food bowl near a hurt cat and ticks the level 250 times. The cat's
 * food-bowl goal must find the filled bowl and eat from it, which shows in its health, the bowl's
 * FILLED state and the eat sounds.
 */
package com.pelratro.dressupcats.cat.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.bowl.CatFoodBowlBlock;
import com.pelratro.dressupcats.bowl.CatFoodBowlBlockEntity;
import com.pelratro.dressupcats.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

import standin.Launcher.Game;

/** Job 62: a hurt cat eats from a filled food bowl. */
class CatFoodBowlGoalTest {

    @Test
    void aHurtCatEatsTheFilledBowlEmpty() {
        Game game = TestGame.start();
        ServerLevel level = game.level();
        // The empty bowl sits in the scene as a decoy; only the bowl holding two cod should draw
        // the cat.
        BlockPos empty = new BlockPos(1, 0, -2);
        BlockPos full = new BlockPos(-3, 0, 4);
        level.setBlock(empty, ModBlocks.CAT_FOOD_BOWL.get().defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(full, ModBlocks.CAT_FOOD_BOWL.get().defaultBlockState(), Block.UPDATE_ALL);
        ((CatFoodBowlBlockEntity) level.getBlockEntity(full)).setItem(0, new ItemStack(Items.COD, 2));
        // Starting at 6 health makes the cat hurt enough to go looking for food.
        game.cat().setHealth(6);
        for (int i = 0; i < 250; i++) {
            level.tick();
        }
        // Health rises from 6 to 10 as both cod are eaten, one eat sound per fish, and the bowl
        // ends up no longer FILLED.
        assertEquals(10, game.cat().getHealth());
        assertFalse(level.getBlockState(full).getValue(CatFoodBowlBlock.FILLED));
        assertEquals(2, level.sounds.stream().filter(s -> s.sound() == SoundEvents.GENERIC_EAT.value()).count());
    }
}
