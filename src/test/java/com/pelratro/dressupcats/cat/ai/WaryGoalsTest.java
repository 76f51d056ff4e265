/*
 * Checks that cats keep away from what scares them: a stray spawned from seed 55 near a player,
 * and the owner's cat near a water bucket or a worn carved pumpkin. Each test ticks the level and
 * then reads distance, rest pose or facing.
 */
package com.pelratro.dressupcats.cat.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatRestPose;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Launcher.Game;

/** Jobs 55 and 56: shy strays flee players; cats avoid water buckets and pumpkin heads. */
class WaryGoalsTest {

    private static void tick(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    @Test
    void strayFleesUnlessAStillPlayerHoldsCatFood() {
        Game game = TestGame.start();
        game.level().random = RandomSource.create(55);
        Cat stray = EntityTypes.CAT.create(game.level(), EntitySpawnReason.NATURAL);
        stray.setPos(0, 0, 5);
        game.level().addFreshEntity(stray);
        // The stray loafs 5 blocks from a still player holding cod; after 40 ticks it is still
        // about 5 away and still loafing.
        CatRestPose.set(stray, CatRestPose.LOAF);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COD));
        tick(game, 40);
        assertEquals(5, stray.distanceTo(game.player()), 0.5);
        assertEquals(CatRestPose.LOAF, CatRestPose.of(stray));

        // Once the player moves, the stray stops loafing and gets more than 7 blocks away within
        // 60 ticks.
        game.player().setPos(0, 0, 1);
        tick(game, 60);
        assertTrue(stray.distanceTo(game.player()) > 7);
        assertEquals(CatRestPose.NONE, CatRestPose.of(stray));
    }

    @Test
    void dashesFromAWaterBucketAndBacksAwayFromAPumpkinHead() {
        Game game = TestGame.start();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // With a water bucket in hand, the cat is more than 4 blocks from the player within 30
        // ticks.
        tick(game, 30);
        assertTrue(game.cat().distanceTo(game.player()) > 4);

        game = TestGame.start();
        game.player().setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CARVED_PUMPKIN));
        // The pumpkin wearer stands at x = -2. The cat backs off to about 5 blocks, facing yaw 90
        // after wrapping, which in the game looks toward -x, where the player is.
        game.player().setPos(-2, 0, 0);
        tick(game, 40);
        assertEquals(5, game.cat().distanceTo(game.player()), 0.5);
        assertEquals(90, Mth.wrapDegrees(game.cat().getYRot()), 1);
    }
}
