/*
 * Tests what the player's server tick does for cats. A swim ring on the player's own cat raises
 * the player's water movement efficiency. A held redstone torch sets a laser dot that is kept only
 * on floors. A counter tracks how many ticks the player has stood still. Each test changes the
 * player, the cat or a block, then advances the whole level with tick.
 */
package com.pelratro.dressupcats.event;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatLaserPointer;
import com.pelratro.dressupcats.cat.PlayerStillness;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Jobs 42, 43 and 44: what the player's server tick (Player.tick, CatHooks) does. */
class PlayerTickTest {

    /**
     * Ticks the whole level so the player and cat tick together.
     */
    private static void tick(Launcher.Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    @Test
    void swimRingCatBoostsItsSwimmingOwner() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        ModAttachments.EQUIPMENT.set(game.cat(), ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.SWIM_RING))));
        game.level().setBlock(BlockPos.ZERO, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        tick(game, 10);
        // While water fills BlockPos.ZERO, the efficiency is 0.33, and it drops back to 0 once the
        // water is removed.
        assertEquals(0.33, player.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY), 1e-9);
        game.level().removeBlock(BlockPos.ZERO, false);
        tick(game, 10);
        assertEquals(0, player.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY));
        // Someone else's cat does not help.
        game.level().setBlock(BlockPos.ZERO, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        // Clearing the cat's owner makes it someone else's cat, so the efficiency stays 0 even in
        // water.
        game.cat().setOwner(null);
        tick(game, 10);
        assertEquals(0, player.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY));
    }

    @Test
    void redstoneTorchPointsADotRememberedOnFloors() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        player.setPos(0, 0, 0.5);
        // The player stands at (0, 0, 0.5) with a pitch of 90, looking straight down.
        player.setXRot(90);
        tick(game, 1);
        // With no torch held, there is no dot.
        assertNull(CatLaserPointer.dot(player));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.REDSTONE_TORCH));
        tick(game, 1);
        // With the torch held, the dot lands on the floor at y 0.
        assertEquals(0, CatLaserPointer.dot(player).y, 1e-6);
        // A wall shows the dot but does not keep it.
        game.level().setBlock(new BlockPos(3, 1, 0), Blocks.SMOOTH_STONE.defaultBlockState(), Block.UPDATE_ALL);
        player.setXRot(0);
        // Yaw -90 and pitch 0 aim the player level and east, at the stone block placed at x 3, y
        // 1.
        player.setYRot(-90);
        tick(game, 1);
        assertNull(CatLaserPointer.dot(player));
        // Two dust particles are counted across the floor and wall ticks together.
        assertEquals(2, game.level().particles.stream().filter(p -> p.options() instanceof DustParticleOptions).count());
    }

    @Test
    void stillnessCountsTicksWithoutMoving() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        tick(game, 5);
        // Five ticks of standing give a count of 4.
        assertEquals(4, PlayerStillness.ticks(player));
        player.setPos(0.01, 0, 0);
        tick(game, 1);
        // A 0.01 move still counts as standing, bringing the count to 5, while a one-block move
        // resets it to 0.
        assertEquals(5, PlayerStillness.ticks(player));
        player.setPos(1, 0, 0);
        tick(game, 1);
        assertEquals(0, PlayerStillness.ticks(player));
    }
}
