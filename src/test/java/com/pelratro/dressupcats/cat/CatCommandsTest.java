/*
 * Sends training-stick orders as payloads through ServerPlayNetworking.receive and reads the
 * result from the player's last overlay message. The unload helper fills the cat's 18-slot
 * storage, then uses the stick on a container block. Orders must reach only the sender's own cats
 * within the radius, and a NONE order only records the radius on the stick. Unloading reports what
 * was stored and what did not fit, and the cat closet takes clothes only.
 */
package com.pelratro.dressupcats.cat;

import static com.pelratro.dressupcats.cat.CatCommands.Order.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModItems;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Jobs 21, 22 and 24: training-stick orders, the stick's radius, unloading the cats' storage. */
class CatCommandsTest {

    /**
     * Returns the newest overlay message, or null when none was ever shown, so null means the
     * order was ignored silently.
     */
    private static String last(ServerPlayer player) {
        return player.overlayMessages.isEmpty() ? null : player.overlayMessages.get(player.overlayMessages.size() - 1).getString();
    }

    private static String order(ServerPlayer player, CatCommands.Order order, int radius) {
        ServerPlayNetworking.receive(player, new CatCommands.Payload(order, radius));
        return last(player);
    }

    /**
     * Given stacks fill storage from slot 0 and the rest of the 18 slots are empty; using the
     * stick on the block must return SUCCESS even when nothing is moved.
     */
    private static String unload(Launcher.Game game, BlockPos pos, ItemStack... storage) {
        NonNullList<ItemStack> items = NonNullList.withSize(18, ItemStack.EMPTY);
        for (int i = 0; i < storage.length; i++) {
            items.set(i, storage[i]);
        }
        CatStorage.write(game.cat(), items);
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOnBlock(game.player(), pos, Direction.UP));
        return last(game.player());
    }

    @Test
    void ordersReachOnlyTheSendersCatsInRange() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        // A cat tamed by another player is placed at (-2, 0, 0), inside radius 6, to prove
        // ownership filters the order and not just distance.
        ServerPlayer other = new ServerPlayer(game.level(), "Other");
        Cat stranger = EntityTypes.CAT.create(game.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        stranger.setPos(-2, 0, 0);
        stranger.tame(other);
        game.level().addFreshEntity(stranger);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        // A running path means SIT must also stop navigation, which isDone checks below.
        cat.getNavigation().moveTo(10, 0, 10, 1);

        // Only the sender's cat counts, so the message says 1 even with the stranger in range.
        assertEquals("1 cats sit", order(player, SIT, 6));
        assertTrue(cat.isOrderedToSit() && cat.isInSittingPose() && cat.getNavigation().isDone());
        assertFalse(stranger.isOrderedToSit());
        // WANDER clears the sit order, and FOLLOW then ends wandering.
        assertEquals("1 cats wander", order(player, WANDER, 6));
        assertTrue(CatWander.isWandering(cat) && !cat.isOrderedToSit());
        assertEquals("1 cats follow you", order(player, FOLLOW, 6));
        assertFalse(CatWander.isWandering(cat));

        // At x = 3 the cat is outside a radius of 2, so no cat is ordered and the sit flag stays
        // off.
        cat.setPos(3, 0, 0);
        assertEquals("No cats in range", order(player, SIT, 2));
        assertFalse(cat.isOrderedToSit());
    }

    @Test
    void radiusOnlyOrderStoresTheRadiusOnTheStick() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        // Without a stick in hand the order is dropped with no message.
        assertNull(order(player, SIT, 6), "no stick in hand: ignored");
        ItemStack stick = new ItemStack(ModItems.TRAINING_STICK.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, stick);
        // NONE only writes radius 12 onto the held stick and orders no cat.
        assertNull(order(player, NONE, 12));
        assertEquals(12, TrainingStickItem.radius(player.getMainHandItem()));
        assertFalse(game.cat().isOrderedToSit());
    }

    @Test
    void catsUnloadTheirStorageIntoAChest() {
        Launcher.Game game = TestGame.start();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        BlockPos pos = new BlockPos(-2, 0, 0);
        // Flag 3 both updates neighbours and sends the change to clients.
        game.level().setBlock(pos, Blocks.CHEST.defaultBlockState(), 3);

        // Five cod go into chest slot 0 and leave storage; the pickup sound and a PROUD gesture
        // with its own duration, the first payload sent, mark the unload.
        assertEquals("1 cats stored 5 items", unload(game, pos, new ItemStack(Items.COD, 5)));
        assertEquals(5, ((Container) game.level().getBlockEntity(pos)).getItem(0).getCount());
        assertTrue(CatStorage.read(game.cat()).get(0).isEmpty());
        assertTrue(game.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ITEM_PICKUP));
        assertEquals(new CatGestures.Payload(game.cat().getId(), CatGesture.PROUD, CatGesture.PROUD.duration()),
                ServerPlayNetworking.RECEIVED.get(game.player()).get(0));
        // A second unload with nothing in storage gives its own message instead of a zero count.
        assertEquals("Your cats have nothing to store", unload(game, pos));
    }

    @Test
    void unloadMessagesTellWhatDidNotFit() {
        Launcher.Game game = TestGame.start();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        BlockPos pos = new BlockPos(-2, 0, 0);
        game.level().setBlock(pos, Blocks.BARREL.defaultBlockState(), 3);
        Container barrel = (Container) game.level().getBlockEntity(pos);
        // Every barrel slot but 0 is filled with full string stacks, leaving room for exactly one
        // stack.
        for (int i = 1; i < barrel.getContainerSize(); i++) {
            barrel.setItem(i, new ItemStack(Items.STRING, 64));
        }
        // The 64 cod fill slot 0, and the 3 salmon find no room and are reported as not fitting.
        assertEquals("1 cats stored 64 items, 3 did not fit", unload(game, pos, new ItemStack(Items.COD, 64), new ItemStack(Items.SALMON, 3)));
        // With no free slot at all, nothing is stored and the message says so.
        assertEquals("There is no room left", unload(game, pos, new ItemStack(Items.SALMON, 3)));

        BlockPos closet = new BlockPos(-2, 0, 2);
        game.level().setBlock(closet, ModBlocks.CAT_CLOSET.get().defaultBlockState(), 3);
        // The closet takes only clothes: the top hat is stored, and the cod stays in storage slot
        // 0.
        assertEquals("1 cats stored 1 items", unload(game, closet, new ItemStack(Items.COD), new ItemStack(ModItems.TOP_HAT.get())));
        assertEquals(Items.COD, CatStorage.read(game.cat()).get(0).getItem());
        // Storage holding only non-clothes gives the closet's own empty message.
        assertEquals("Your cats have no clothes to store", unload(game, closet, new ItemStack(Items.COD)));
    }
}
