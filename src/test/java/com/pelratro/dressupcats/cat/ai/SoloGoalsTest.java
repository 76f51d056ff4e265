/*
 * Tests the behaviours a single stray cat shows on its own: sniffing a held item, drinking from a
 * milk dish, scratching, rolling, grooming, chattering at birds and tilting its head. stray clears
 * the scene, seeds the level random and spawns the cat at (10, 0, 10), so each outcome follows
 * from the test's seed. A test then adds one prop, item, bird or owner pose and runs until for a
 * bounded number of ticks. Afterwards it reads the cat's gestures and position, the level's sounds
 * and particles, or a block state. Tests over several variants build a fresh game for each pass.
 */
package com.pelratro.dressupcats.cat.ai;

import static com.pelratro.dressupcats.TestGame.gestures;
import static com.pelratro.dressupcats.TestGame.until;
import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.milk.CatMilkDishBlock;
import com.pelratro.dressupcats.registry.ModBlocks;

import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Launcher.Game;
import standin.PlayerActions;

/** Jobs 66, 67, 69, 70, 73, 74, 79: a cat's goals that need no other cat. */
class SoloGoalsTest {

    /** A stray cat at (10, 0, 10) made from the seed, alone, the player far off (or placed by the test). */
    private static Cat stray(Game g, long seed) {
        g.cat().discard();
        g.player().setPos(-22, 0, -22);
        // Seeding before create ties the cat and its later random choices to the seed.
        g.level().random = RandomSource.create(seed);
        Cat cat = EntityTypes.CAT.create(g.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        cat.setPos(10, 0, 10);
        g.level().addFreshEntity(cat);
        return cat;
    }

    @Test
    void sniffsGrassThenWandersOffButSniffsRottenFleshOnceAndRuns() {
        for (Item item : List.of(Items.SHORT_GRASS, Items.ROTTEN_FLESH)) {
            Game g = TestGame.start();
            Cat cat = stray(g, 3);
            g.player().creative = true;
            // The creative player stands 4 blocks from the cat with the item in hand. Grass must
            // draw three sniffs and rotten flesh one, and either way the cat ends more than 5
            // blocks away.
            g.player().setPos(6, 0, 10);
            g.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            until(g, 400, () -> false);
            assertEquals(item == Items.SHORT_GRASS ? 3 : 1, Collections.frequency(gestures(g, cat), CatGesture.SNIFF));
            assertTrue(cat.distanceTo(g.player()) > 5);
        }
    }

    @Test
    void drinksFromTheFilledDishWhichStaysFilled() {
        Game g = TestGame.start();
        Cat cat = stray(g, 8);
        BlockPos dish = new BlockPos(13, 0, 10);
        g.level().setBlock(dish, ((Block) ModBlocks.CAT_MILK_DISH.get()).defaultBlockState(), Block.UPDATE_ALL);
        // An empty dish 3 blocks east draws no drink in 2500 ticks. Filling it with a milk bucket
        // brings a drink within 4000, with the cat under 1.2 blocks from the dish's bottom centre.
        assertFalse(until(g, 2500, () -> gestures(g, cat).contains(CatGesture.DRINK)));
        g.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MILK_BUCKET));
        PlayerActions.useItemOnBlock(g.player(), dish, Direction.UP);
        assertTrue(until(g, 4000, () -> gestures(g, cat).contains(CatGesture.DRINK)));
        assertTrue(cat.position().distanceTo(Vec3.atBottomCenterOf(dish)) < 1.2);
        // Over 7000 more ticks there is still just one drink and one heart, and the dish stays
        // filled.
        until(g, 7000, () -> false);
        assertEquals(1, Collections.frequency(gestures(g, cat), CatGesture.DRINK));
        // A lap and a splash every 20 ticks of the 100-tick drink (plus one when it ends on an odd tick).
        assertTrue(g.level().sounds.stream().filter(s -> s.sound() == SoundEvents.CAT_EAT.value()).count() >= 5);
        assertTrue(g.level().particles.stream().filter(p -> p.options() == ParticleTypes.SPLASH).count() >= 5);
        assertEquals(1, g.level().particles.stream().filter(p -> p.options() == ParticleTypes.HEART).count());
        assertTrue(g.level().getBlockState(dish).getValue(CatMilkDishBlock.FILLED));
    }

    @Test
    void scratchesWoolOrElseATwoHighWallWithHitSounds() {
        // A wool block, one stone block (no post), two stone blocks.
        for (int kind = 0; kind < 3; kind++) {
            Game g = TestGame.start();
            Cat cat = stray(g, 31);
            BlockPos wall = new BlockPos(13, 0, 10);
            // kind 0 is one wool block; kinds 1 and 2 use smooth stone, with a second block on top
            // only for kind 2.
            Block block = kind == 0 ? Blocks.WHITE_WOOL : Blocks.SMOOTH_STONE;
            g.level().setBlock(wall, block.defaultBlockState(), Block.UPDATE_ALL);
            if (kind == 2) g.level().setBlock(wall.above(), block.defaultBlockState(), Block.UPDATE_ALL);
            // Only the single stone block gets no scratch in 300 ticks; in the other cases the cat
            // stands in a block beside the wall.
            assertEquals(kind != 1, until(g, 300, () -> gestures(g, cat).contains(CatGesture.SCRATCH)));
            if (kind == 1) continue;
            assertEquals(1, cat.blockPosition().distSqr(wall));
            until(g, 60, () -> false);
            // 60 ticks of scratching must give exactly 7 hit sounds of the wall's block type, each
            // placed in the wall block through BlockPos.containing.
            assertEquals(7, g.level().sounds.stream().filter(s -> s.sound() == block.defaultBlockState()
                    .getSoundType().getHitSound() && BlockPos.containing(s.x(), s.y(), s.z()).equals(wall)).count());
        }
    }

    @Test
    void aTameCatRollsOnTheSpotAndMeows() {
        Game g = TestGame.start();
        Cat cat = stray(g, 34);
        // Once tame, the cat rolls within 2000 ticks; the last payload the player received is
        // taken as that roll.
        cat.setTame(true, true);
        assertTrue(until(g, 2000, () -> gestures(g, cat).contains(CatGesture.ROLL)));
        List<?> sent = ServerPlayNetworking.RECEIVED.get(g.player());
        CatGestures.Payload roll = (CatGestures.Payload) sent.get(sent.size() - 1);
        // The roll lasts 160 to 360 ticks. For all but its final tick the cat keeps its exact
        // position and sends no other gesture.
        assertTrue(roll.duration() >= 160 && roll.duration() <= 360);
        assertTrue(g.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.CAT_AMBIENT.value()));
        Vec3 spot = cat.position();
        until(g, roll.duration() - 1, () -> false);
        assertEquals(spot, cat.position());
        assertEquals(List.of(CatGesture.ROLL), gestures(g, cat));
    }

    @Test
    void sitsDownToGroomItselfThenGetsUp() {
        Game g = TestGame.start();
        Cat cat = stray(g, 18);
        assertTrue(until(g, 2000, () -> gestures(g, cat).contains(CatGesture.GROOM)));
        assertTrue(cat.isInSittingPose());
        // 101 ticks after GROOM the cat no longer sits and has sent NONE.
        until(g, 101, () -> false);
        assertFalse(cat.isInSittingPose());
        assertEquals(List.of(CatGesture.GROOM, CatGesture.NONE), gestures(g, cat));
    }

    @Test
    void chattersAtAChickenOrParrotUntilItGoesOutOfRange() {
        for (EntityType<? extends Mob> type : List.of(EntityTypes.CHICKEN, EntityTypes.PARROT)) {
            Game g = TestGame.start();
            Cat cat = stray(g, 14);
            Mob bird = type.create(g.level(), EntitySpawnReason.SPAWN_ITEM_USE);
            // The bird stands 5 blocks east of the cat, and both chickens and parrots must draw a
            // CHATTER within 1000 ticks.
            bird.setPos(15, 0, 10);
            g.level().addFreshEntity(bird);
            assertTrue(until(g, 1000, () -> gestures(g, cat).contains(CatGesture.CHATTER)));
            g.level().tick();
            // One tick later the cat faces yaw -90 within 1 degree, which in the game means facing
            // +x, toward the bird.
            assertEquals(-90, cat.getYRot(), 1);
            // Moving the bird 20 blocks off to x = -10 ends the chatter with NONE within two
            // ticks.
            bird.setPos(-10, 0, 10);
            g.level().tick();
            g.level().tick();
            assertEquals(List.of(CatGesture.CHATTER, CatGesture.NONE), gestures(g, cat));
        }
    }

    @Test
    void tiltsItsHeadOnlyWhenTheStillOwnerLooksStraightAtIt() {
        for (float away : new float[] {0, 90}) {
            Game g = TestGame.start();
            Cat cat = stray(g, 1);
            // The cat is moved 2 blocks from the player at the origin and tamed to him.
            cat.setPos(2, 0, 0);
            cat.tame(g.player());
            g.player().setPos(0, 0, 0);
            // The owner turns his head to the cat (or 90 degrees off it) each tick, without moving.
            assertEquals(away == 0, until(g, 600, () -> {
                Vec3 to = cat.position().add(0, 0.35, 0).subtract(g.player().getEyePosition());
                // Yaw from atan2(-dx, dz) and pitch from the height gap over the flat distance aim
                // the eyes at a point 0.35 above the cat's feet. For the cat at x = 2, atan2(-2,
                // 0) gives -90 degrees. Adding away = 90 turns the head off it, and then no TILT
                // may come in 600 ticks.
                g.player().setYRot(away + (float) Math.toDegrees(Math.atan2(-to.x, to.z)));
                g.player().setXRot((float) -Math.toDegrees(Math.atan2(to.y, Math.hypot(to.x, to.z))));
                return gestures(g, cat).contains(CatGesture.TILT);
            }));
        }
    }
}
