/*
 * Checks the cat closet placed as a block and the menu it opens: scrolling by menu buttons and
 * moving stacks by shift-click. open places the closet at POS and clicks it, checking that both
 * uses succeed, and returns the player's open menu. The view shows rows of nine storage slots, one
 * for each equipment kind, and button ids choose the first visible row.
 */
package com.pelratro.dressupcats.closet;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Jobs 28 and 29: the cat closet placed and opened, and its menu's scrolling and shift-clicks. */
class CatClosetTest {
    private static final BlockPos POS = new BlockPos(0, 0, -2);

    private static CatClosetMenu open(ServerPlayer player) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CAT_CLOSET.get()));
        // The first use places the held closet on the block below POS and uses it up; the second
        // opens the menu.
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOnBlock(player, POS.below(), Direction.UP));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOnBlock(player, POS, Direction.UP));
        return (CatClosetMenu) player.containerMenu;
    }

    @Test
    void placedClosetOpensItsMenuOnItsStorage() {
        Launcher.Game game = TestGame.start();
        CatClosetMenu menu = open(game.player());
        ((Container) game.level().getBlockEntity(POS)).setItem(2, new ItemStack(ModItems.TOP_HAT.get()));
        assertTrue(menu.slots.get(2).getItem().is(ModItems.TOP_HAT.get()));
        // kindAt gives the kind each visible slot holds, here the second kind.
        assertTrue(menu.kindAt(1).is(ModItems.KNIT_CAP.get()));
    }

    @Test
    void menuButtonsScrollTheViewByRows() {
        Launcher.Game game = TestGame.start();
        CatClosetMenu menu = open(game.player());
        // Button 3 makes row 3 the first visible one: 3 rows × 9 slots puts container slot 27 in
        // menu slot 0.
        PlayerActions.clickMenuButton(game.player(), 3);
        assertEquals(27, menu.slots.get(0).getContainerSlot());
        assertTrue(menu.kindAt(0).is(ModItems.EQUIPMENT.get(27).get()));
        // Button 99 is past the end and stops at row 11, the last row.
        PlayerActions.clickMenuButton(game.player(), 99);
        assertEquals(11, menu.firstRow());
        // Row 11 starts at slot 99, so visible slot 49 is slot 148, the jetpack and the last of
        // 149 kinds; slot 50 shows no kind and is inactive.
        assertTrue(menu.kindAt(49).is(ModItems.JETPACK.get()));
        assertTrue(menu.kindAt(50).isEmpty());
        assertFalse(menu.slots.get(50).isActive());
        // Button -1 goes back to row 0.
        PlayerActions.clickMenuButton(game.player(), -1);
        assertEquals(0, menu.firstRow());
    }

    @Test
    void shiftClickMovesAStackToItsKindsSlotWhereverItIs() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        open(player);
        Container closet = (Container) game.level().getBlockEntity(POS);
        player.getInventory().setItem(9, new ItemStack(ModItems.JETPACK.get(), 3));
        player.getInventory().setItem(10, new ItemStack(Items.COD));
        // Menu slot VISIBLE holds player inventory slot 9, and VISIBLE + 1 holds slot 10.
        PlayerActions.clickSlot(player, CatClosetMenu.VISIBLE, 0, ClickType.QUICK_MOVE);
        PlayerActions.clickSlot(player, CatClosetMenu.VISIBLE + 1, 0, ClickType.QUICK_MOVE);
        // The jetpacks go to kind slot 148 although it is not on screen, while the cod, which is
        // not a kind, stays.
        assertEquals(3, closet.getItem(148).getCount());
        assertTrue(player.getInventory().getItem(9).isEmpty());
        assertTrue(player.getInventory().getItem(10).is(Items.COD));

        PlayerActions.clickMenuButton(player, 11);
        // Shift-clicking visible slot 49, which is slot 148 at row 11, moves all three jetpacks
        // back into player inventory slot 8.
        PlayerActions.clickSlot(player, 49, 0, ClickType.QUICK_MOVE);
        assertTrue(closet.getItem(148).isEmpty());
        assertEquals(3, player.getInventory().getItem(8).getCount());
    }
}
