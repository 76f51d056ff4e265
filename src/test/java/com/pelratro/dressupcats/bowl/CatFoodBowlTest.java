/*
 * Places a food bowl by using the item on the block below, opens its menu with a second use, then
 * shift-clicks stacks between the player's inventory and the bowl. The bowl's FILLED block state
 * is checked after each move. A FILLED bowl must accept fish and refuse other items.
 */
package com.pelratro.dressupcats.bowl;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Job 30: the food bowl placed and opened; it takes fish only and shows FILLED while it holds some. */
class CatFoodBowlTest {

    @Test
    void bowlTakesFishAndShowsWhenItIsFilled() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        BlockPos pos = new BlockPos(0, 0, -2);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CAT_FOOD_BOWL.get()));
        // The first use places the bowl at pos, on top of the block below; the second use, on the
        // bowl itself, opens its menu.
        PlayerActions.useItemOnBlock(player, pos.below(), Direction.UP);
        PlayerActions.useItemOnBlock(player, pos, Direction.UP);
        assertInstanceOf(CatFoodBowlMenu.class, player.containerMenu);
        CatFoodBowlBlockEntity bowl = (CatFoodBowlBlockEntity) game.level().getBlockEntity(pos);

        // Inventory slots 9 and 10 begin the main inventory; the clicks below rely on menu slots 5
        // and 6 showing them.
        player.getInventory().setItem(9, new ItemStack(Items.STRING));
        player.getInventory().setItem(10, new ItemStack(Items.SALMON, 2));
        PlayerActions.clickSlot(player, 5, 0, ClickType.QUICK_MOVE);
        PlayerActions.clickSlot(player, 6, 0, ClickType.QUICK_MOVE);
        // String is refused and stays in slot 9, while the salmon moves into bowl slot 0 and turns
        // FILLED on.
        assertTrue(player.getInventory().getItem(9).is(Items.STRING));
        assertTrue(bowl.getItem(0).is(Items.SALMON));
        assertTrue(game.level().getBlockState(pos).getValue(CatFoodBowlBlock.FILLED));

        // Shift-clicking bowl slot 0 moves the whole salmon stack back out, leaving the bowl
        // empty, so FILLED goes off.
        PlayerActions.clickSlot(player, 0, 0, ClickType.QUICK_MOVE);
        assertFalse(game.level().getBlockState(pos).getValue(CatFoodBowlBlock.FILLED));
    }
}
