/*
 * Runs a cat's server chores by ticking the level and checks what they leave behind. The first
 * test covers the gesture payload sent to the player, the sounds and particles, and the shake
 * being cancelled. The second covers the COOKING, COOK_TIME and STORAGE attachments.
 */
package com.pelratro.dressupcats.cat;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.Collections;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Jobs 39 and 40: chores of the cat's server tick: shaking dry and cooking. */
class CatChoresTest {

    /**
     * Each call of level().tick() advances the whole test world one tick, cat chores included.
     */
    private static void tick(Launcher.Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    @Test
    void wetCatShakesDryOnceItStandsStill() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        // Sitting keeps the cat standing still, which the shake waits for.
        cat.setOrderedToSit(true);
        game.level().raining = true;
        // Three ticks of rain make the cat wet before the rain stops.
        tick(game, 3);
        game.level().raining = false;
        tick(game, 9);
        // Null means no payload at all has been sent to the player yet, so no shake starts in the
        // first 9 dry ticks.
        assertNull(ServerPlayNetworking.RECEIVED.get(game.player()));
        tick(game, 2);
        // Within two more ticks the DRY_OFF gesture goes out with a 40-tick duration, the only
        // payload so far.
        assertEquals(List.of(new CatGestures.Payload(cat.getId(), CatGesture.DRY_OFF, 40)),
                ServerPlayNetworking.RECEIVED.get(game.player()));
        assertTrue(game.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.WOLF_SHAKE));
        assertTrue(game.level().particles.stream().anyMatch(p -> p.options() == ParticleTypes.SPLASH));
        // Rain again stops the shake.
        game.level().raining = true;
        tick(game, 1);
        // Index 1 is the second payload: rain sends NONE with duration 0, cancelling the shake.
        assertEquals(new CatGestures.Payload(cat.getId(), CatGesture.NONE, 0),
                ServerPlayNetworking.RECEIVED.get(game.player()).get(1));
    }

    @Test
    void chefCatSmokesFoodIntoStorage() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        // Two cod wait to be cooked, but without the chef outfit five ticks leave the timer at 0.
        ModAttachments.COOKING.set(cat, ItemContainerContents.fromItems(List.of(new ItemStack(Items.COD, 2))));
        tick(game, 5);
        assertEquals(0, ModAttachments.COOK_TIME.get(cat));

        // Chef hat and chef coat are put into equipment with an empty slot between them; this
        // outfit is what lets cooking run.
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(
                List.of(new ItemStack(ModItems.CHEF_HAT), ItemStack.EMPTY, new ItemStack(ModItems.CHEF_COAT))));
        // After 200 ticks storage is still empty; on tick 201 one cooked cod lands in storage slot
        // 0, one raw cod is used and the timer resets to 0.
        tick(game, 200);
        assertTrue(CatStorage.read(cat).get(0).isEmpty());
        tick(game, 1);
        assertTrue(CatStorage.read(cat).get(0).is(Items.COOKED_COD));
        assertEquals(1, ModAttachments.COOKING.get(cat).copyOne().getCount());
        assertEquals(0, ModAttachments.COOK_TIME.get(cat));

        // With no room in storage the cat waits with the finished dish.
        ModAttachments.STORAGE.set(cat, ItemContainerContents.fromItems(Collections.nCopies(18, new ItemStack(ModItems.TRAINING_STICK))));
        // With storage full, the timer stops at 200 and the last cod stays unused.
        tick(game, 205);
        assertEquals(1, ModAttachments.COOKING.get(cat).copyOne().getCount());
        assertEquals(200, ModAttachments.COOK_TIME.get(cat));
    }
}
