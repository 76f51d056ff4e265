/*
 * Uses buckets on a placed cat milk dish: a milk bucket fills it and an empty bucket takes the
 * milk back. The test checks the dish's FILLED state, the bucket left in hand and the bucket sound
 * the level recorded.
 */
package com.pelratro.dressupcats.milk;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Job 27: a milk bucket fills the milk dish, an empty bucket takes the milk back. */
class CatMilkDishTest {

    @Test
    void bucketsFillAndEmptyTheDish() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        BlockPos pos = new BlockPos(0, 0, 2);
        // The dish's default state is empty.
        game.level().setBlock(pos, ModBlocks.CAT_MILK_DISH.get().defaultBlockState(), 3);

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET));
        PlayerActions.useItemOnBlock(player, pos, Direction.UP);
        // An empty bucket on an empty dish changes nothing and stays in hand.
        assertFalse(game.level().getBlockState(pos).getValue(CatMilkDishBlock.FILLED), "an empty bucket on an empty dish");
        assertTrue(player.getMainHandItem().is(Items.BUCKET));

        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MILK_BUCKET));
        PlayerActions.useItemOnBlock(player, pos, Direction.UP);
        assertTrue(game.level().getBlockState(pos).getValue(CatMilkDishBlock.FILLED));
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
        // Filling leaves an empty bucket in hand and records the emptying sound as the level's
        // first sound.
        assertEquals(SoundEvents.BUCKET_EMPTY, game.level().sounds.get(0).sound());

        // The same hand now holds the empty bucket returned above, so this use takes the milk
        // back.
        PlayerActions.useItemOnBlock(player, pos, Direction.UP);
        assertFalse(game.level().getBlockState(pos).getValue(CatMilkDishBlock.FILLED));
        assertTrue(player.getMainHandItem().is(Items.MILK_BUCKET));
        assertEquals(SoundEvents.BUCKET_FILL, game.level().sounds.get(1).sound());
    }
}
