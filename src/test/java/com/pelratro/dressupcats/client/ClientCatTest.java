/*
 * Drives a client cat through client ticks and checks what the client shows for it: server
 * gestures on the render state, bell jingles while walking, the rest-pose blend, and set-bonus
 * particles. clientCat seeds the client level's random, spawns a gravity-free cat into it and
 * dresses it through wear. The equipment attachment is replaced as a whole, so each wear call
 * undresses slots it does not name. state rebuilds a render state on every call, so assertions
 * read fresh values after ticks.
 */
package com.pelratro.dressupcats.client;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.equipment.CatEquipmentItem;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;
import com.pelratro.dressupcats.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.core.NonNullList;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Launcher;
import standin.Render;

/** Jobs 81-84: gestures from the server, and the client cat tick's bell, rest-pose blend and set bonuses. */
class ClientCatTest {

    /** A cat in the client level, as the client holds the cats it sees; the level's random is seeded first. */
    private static Cat clientCat(long seed, Item... worn) {
        // Reseeding before the spawn makes the jingle beats and particle timing repeat from run to
        // run for a given seed.
        ClientLevel level = Minecraft.getInstance().level;
        level.random = RandomSource.create(seed);
        Cat cat = EntityTypes.CAT.create(level, EntitySpawnReason.LOAD);
        // Without gravity the cat stays at its spawn height, so particle heights can be compared
        // with getY().
        cat.setNoGravity(true);
        level.addEntity(cat);
        wear(cat, worn);
        return cat;
    }

    private static void wear(Cat cat, Item... items) {
        // Every slot starts empty, so slots that are not named end up bare, which is how wear also
        // takes pieces off.
        NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        for (Item item : items) {
            // The cast means only CatEquipmentItem items can be passed; each goes to the slot
            // index its own slot reports, so two items for one slot keep only the last.
            equipment.set(((CatEquipmentItem) item).getSlot().index(), new ItemStack(item));
        }
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(equipment));
    }

    private static CatRenderState state(Cat cat) {
        // Each call renders the cat again rather than reusing an older state.
        return (CatRenderState) Render.entity(cat).state();
    }

    private static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            Client.tick();
        }
    }

    @Test
    void gestureFromTheServerShowsOnTheCatUntilItEndsIsCancelledOrTheClientLeaves() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        // The cat sits before the gesture, and the test then expects a gesture pose on it.
        cat.setOrderedToSit(true);
        CatGestures.play(cat, CatGesture.TILT);
        // The pose starts one tick into a 40-tick gesture, so progress reads 1/40.
        assertEquals(new CatPoses.GesturePose(CatGesture.TILT, 1 / 40F, 40), CatRenderData.get(state(cat), CatPoses.GESTURE));
        // That first tick plus 39 level ticks makes 40, the gesture's full length, so the pose is
        // gone afterwards.
        for (int i = 0; i < 39; i++) {
            game.level().tick();
        }
        assertNull(CatRenderData.get(state(cat), CatPoses.GESTURE));

        CatGestures.play(cat, CatGesture.SWAT);
        // Playing NONE cancels a gesture that is still running.
        CatGestures.play(cat, CatGesture.NONE);
        assertNull(CatRenderData.get(state(cat), CatPoses.GESTURE));
        CatGestures.play(cat, CatGesture.SWAT);
        // Leaving the server clears a gesture that is still running.
        Client.disconnect();
        assertNull(CatRenderData.get(state(cat), CatPoses.GESTURE));
    }

    @Test
    void bellCollarJinglesOnTheBeatsOfAWalk() {
        TestGame.start();
        ClientLevel level = Minecraft.getInstance().level;
        Cat shuffling = clientCat(1, ModItems.BELL_COLLAR.get());
        // Speed 0.1 for 200 ticks is the slow case that must stay silent.
        shuffling.getNavigation().moveTo(0, 0, 20, 0.1);
        ticks(200);
        assertTrue(level.sounds.isEmpty(), "too slow to jingle");

        Cat walking = clientCat(1, ModItems.BELL_COLLAR.get());
        // The plain cat has the same seed but no collar, and walks the other way to negative x.
        Cat plain = clientCat(1);
        walking.getNavigation().moveTo(40, 0, 0, 1);
        plain.getNavigation().moveTo(-40, 0, 0, 1);
        ticks(40);
        assertFalse(level.sounds.isEmpty());
        level.sounds.forEach(s -> {
            assertSame(ModSounds.BELL_JINGLE.get(), s.sound());
            // The belled cat walks toward +x, so every sound with x > 0 must come from it; the
            // volume is fixed at 0.15.
            assertTrue(s.x() > 0 && s.volume() == 0.15F, "only the belled cat, quietly");
        });
        // walkAnimation.position() / 4.7 counts the beats walked, and the jingles must be fewer
        // than that count.
        assertTrue(level.sounds.size() < (int) (walking.walkAnimation.position() / 4.7F), "on some beats, not every one");
    }

    @Test
    void restPoseBlendsInAndOutOverTenTicksAndSwitchesOnlyOnceBlendedOut() {
        TestGame.start();
        Cat cat = clientCat(0);
        ModAttachments.REST_POSE.set(cat, CatRestPose.SIDE);
        // Four ticks of a ten-tick blend give 0.4, and lieDownAmount follows at the same 0.4.
        ticks(4);
        CatRenderState state = state(cat);
        assertEquals(0.4F, CatRenderData.get(state, CatPoses.REST).amount(), 1e-5);
        assertEquals(0.4F, state.lieDownAmount, 1e-5, "a sleeping pose lays the cat down");
        // 4 + 8 = 12 ticks, past the ten-tick blend, so the amount is fully 1.
        ticks(8);
        assertEquals(new CatPoses.Rest(CatRestPose.SIDE, 1), CatRenderData.get(state(cat), CatPoses.REST));

        ModAttachments.REST_POSE.set(cat, CatRestPose.LOAF);
        // Three ticks into the switch the old SIDE pose is still blending out, so the pose does
        // not change yet.
        ticks(3);
        assertEquals(CatRestPose.SIDE, CatRenderData.get(state(cat), CatPoses.REST).pose());
        // 25 ticks cover ten ticks out and ten in, so LOAF reaches 1; LOAF does not lay the cat
        // down.
        ticks(25);
        assertEquals(new CatPoses.Rest(CatRestPose.LOAF, 1), CatRenderData.get(state(cat), CatPoses.REST));
        assertEquals(0, state(cat).lieDownAmount);
        ModAttachments.REST_POSE.set(cat, CatRestPose.NONE);
        // With NONE the pose blends out and the REST entry is removed.
        ticks(25);
        assertNull(CatRenderData.get(state(cat), CatPoses.REST));
    }

    @Test
    void wholeOutfitShowsItsSetBonusNowAndThen() {
        TestGame.start();
        ClientLevel level = Minecraft.getInstance().level;
        Cat cat = clientCat(3, ModItems.SLIME_HOOD.get());
        ticks(200);
        assertTrue(level.particles.isEmpty(), "half a set gives nothing");

        // Dressing again with both pieces completes the slime set.
        wear(cat, ModItems.SLIME_HOOD.get(), ModItems.SLIME_SUIT.get());
        ticks(200);
        assertFalse(level.particles.isEmpty());
        // Fewer than 20 particles in 200 ticks shows the effect is occasional, not per tick.
        assertTrue(level.particles.size() < 20);
        level.particles.forEach(p -> {
            assertSame(ParticleTypes.ITEM_SLIME, p.options());
            // Each particle spawns 0.05 above the cat's y.
            assertEquals(cat.getY() + 0.05, p.y(), 1e-9, "at the feet");
        });

        cat.invisible = true;
        // Old particles are cleared first so the next check only sees what the invisible cat
        // makes.
        level.particles.clear();
        ticks(200);
        assertTrue(level.particles.isEmpty(), "an invisible cat gives nothing away");
    }
}
