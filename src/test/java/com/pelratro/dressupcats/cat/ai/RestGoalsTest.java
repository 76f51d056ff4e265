/*
 * Spawns stray cats from fixed seeds near a wool patch and ticks until they rest. It checks the
 * pose they pick, where they lie, which gestures and sounds go with the rest, and what ends it.
 * game prepares the empty scene, and cat seeds the level's random before creating each cat, so a
 * given seed plays out the same way every run; until and gestures come from TestGame.
 */
package com.pelratro.dressupcats.cat.ai;

import static com.pelratro.dressupcats.TestGame.gestures;
import static com.pelratro.dressupcats.TestGame.until;
import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatRestPose;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Launcher.Game;
import standin.PlayerActions;

/** Jobs 71 (nap on its side) and 72 (loaf): where a stray cat rests and how. */
class RestGoalsTest {

    /** The owner's cat gone, the player far off, and a wool floor patch (x, z 12..15) east of (10, 10). */
    private static Game game() {
        Game g = TestGame.start();
        // Discarding the owner's cat leaves only the spawned strays to observe.
        g.cat().discard();
        g.player().setPos(-22, 0, -22);
        // betweenClosed includes both corners, giving a 4 by 4 patch at y = -1, the layer under
        // cats standing at y = 0.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(12, -1, 12), new BlockPos(15, -1, 15))) {
            g.level().setBlock(pos, Blocks.WHITE_WOOL.defaultBlockState(), Block.UPDATE_ALL);
        }
        return g;
    }

    private static Cat cat(Game g, long seed, double x) {
        // Replacing the level's random before create makes the cat's traits and later choices
        // follow from the seed.
        g.level().random = RandomSource.create(seed);
        Cat cat = EntityTypes.CAT.create(g.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        cat.setPos(x, 0, 10);
        g.level().addFreshEntity(cat);
        return cat;
    }

    @Test
    void napsOnTheCozyWoolKneadingFirstThenStretches() {
        Game g = game();
        Cat cat = cat(g, 3, 10);
        // Seed 3 leads to a side nap on the wool, with KNEAD as the only gesture before it and a
        // purr played.
        assertTrue(until(g, 1000, () -> CatRestPose.isResting(cat)));
        assertEquals(CatRestPose.SIDE, CatRestPose.of(cat));
        assertTrue(g.level().getBlockState(cat.blockPosition().below()).is(Blocks.WHITE_WOOL));
        assertEquals(List.of(CatGesture.KNEAD), gestures(g, cat));
        assertTrue(g.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.CAT_PURR.value()));
        // The nap ends by itself within 3600 ticks, and STRETCH is added after the knead.
        assertTrue(until(g, 3600, () -> !CatRestPose.isResting(cat)));
        assertEquals(List.of(CatGesture.KNEAD, CatGesture.STRETCH), gestures(g, cat));
    }

    @Test
    void aHitWakesARestingCatAtOnce() {
        Game g = game();
        Cat cat = cat(g, 3, 10);
        assertTrue(until(g, 1000, () -> CatRestPose.isResting(cat)));
        // After one attack the cat must be up within 2 ticks.
        PlayerActions.attack(g.player(), cat);
        assertTrue(until(g, 2, () -> !CatRestPose.isResting(cat)));
    }

    @Test
    void napsRightBesideAnotherRestingCat() {
        Game g = TestGame.start();
        g.cat().discard();
        g.player().setPos(-22, 0, -22);
        // No wool in this scene. The second cat starts 6 blocks further along x and must lie down
        // next to the first, whose rest continues. A distSqr of 1 means the blocks touch along one
        // axis.
        Cat first = cat(g, 12, 10);
        assertTrue(until(g, 1000, () -> CatRestPose.isResting(first)));
        Cat second = cat(g, 12, 16);
        assertTrue(until(g, 1000, () -> CatRestPose.isResting(second)));
        assertTrue(CatRestPose.isResting(first));
        assertEquals(1, second.blockPosition().distSqr(first.blockPosition()));
    }

    @Test
    void loafsOnTheWoolWithoutGesturesForAWhile() {
        Game g = game();
        Cat cat = cat(g, 35, 10);
        assertTrue(until(g, 1000, () -> CatRestPose.isResting(cat)));
        assertEquals(CatRestPose.LOAF, CatRestPose.of(cat));
        BlockPos spot = cat.blockPosition();
        assertTrue(g.level().getBlockState(spot.below()).is(Blocks.WHITE_WOOL));
        // The loaf outlasts 1190 more ticks yet ends within 2400 after that, in the same block and
        // with no gesture at all.
        assertFalse(until(g, 1190, () -> !CatRestPose.isResting(cat)));
        assertTrue(until(g, 2400, () -> !CatRestPose.isResting(cat)));
        assertEquals(spot, cat.blockPosition());
        assertEquals(List.of(), gestures(g, cat));
    }
}
