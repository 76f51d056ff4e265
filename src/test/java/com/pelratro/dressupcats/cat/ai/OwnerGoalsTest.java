/*
 * Drives a started game tick by tick and checks how the owner's cat moves, gestures and sounds
 * around its owner: following, staying in a wander area, greeting, holding still while brushed,
 * coming when called, rubbing and begging. Each test builds a fresh game with TestGame.start and
 * moves the player or changes what is in hand. It then advances the level with tick and reads the
 * cat's distance plus two logs: the gesture payloads recorded per player in
 * ServerPlayNetworking.RECEIVED, and the sounds collected on the level. settled drops the player's
 * recorded payloads after 50 ticks, so later gesture counts leave out the load greeting.
 */
package com.pelratro.dressupcats.cat.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatWander;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

import standin.Launcher.Game;
import standin.PlayerActions;

/** Jobs 50, 51, 52, 53, 57, 60, 61, 65: the goals that tie a cat to its owner. */
class OwnerGoalsTest {

    /**
     * Steps only the level, once per loop, so every timed expectation in these tests counts level
     * ticks.
     */
    private static void tick(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    /** A game whose load greeting (job 52) is over. */
    private static Game settled() {
        Game game = TestGame.start();
        tick(game, 50);
        // Removing the player's entry means gestures falls back to an empty list until a new
        // payload arrives.
        ServerPlayNetworking.RECEIVED.remove(game.player());
        return game;
    }

    /**
     * Counts the CatGestures.Payload entries with the given gesture sent to this player; a player
     * with no entry yields 0.
     */
    private static long gestures(ServerPlayer player, CatGesture gesture) {
        return ServerPlayNetworking.RECEIVED.getOrDefault(player, List.of()).stream()
                .filter(p -> p instanceof CatGestures.Payload g && g.gesture() == gesture).count();
    }

    private static long sounds(Level level, SoundEvent sound) {
        // Matches by identity, so the tests pass the exact SoundEvent instance the level records,
        // taken with .value() from the holder.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    @Test
    void followsTheOwnerUnlessWandering() {
        Game game = settled();
        game.player().setPos(-9, 0, 0);
        // After 60 ticks the cat must have closed to under 5.5 blocks of the player now standing
        // at x = -9.
        tick(game, 60);
        assertTrue(game.cat().distanceTo(game.player()) < 5.5);

        game = settled();
        // Wandering switches following off: 40 ticks later the cat is still more than 9 blocks
        // from the player.
        CatWander.setWandering(game.cat(), true);
        game.player().setPos(-9, 0, 0);
        tick(game, 40);
        assertTrue(game.cat().distanceTo(game.player()) > 9);
    }

    @Test
    void walksBackIntoTheWanderArea() {
        Game game = settled();
        Cat cat = game.cat();
        CatWander.setWandering(cat, true);
        // Two presses of the smaller button shrink the area, so x = 12 lies outside it; 150 ticks
        // give the cat time to walk back within its home.
        CatWander.press(cat, CatWander.BUTTON_SMALLER);
        CatWander.press(cat, CatWander.BUTTON_SMALLER);
        cat.setPos(12, 0, 0);
        tick(game, 150);
        assertTrue(cat.isWithinHome());
    }

    @Test
    void greetsTheOwnerOnLoadAndAfterALongAbsence() {
        Game game = TestGame.start();
        tick(game, 20);
        // A fresh game yields two GREET payloads but a single ambient sound in its first 20 ticks,
        // with the cat ending within 1.8 blocks.
        assertEquals(2, gestures(game.player(), CatGesture.GREET));
        assertEquals(1, sounds(game.level(), SoundEvents.CAT_AMBIENT.value()));
        assertTrue(game.cat().distanceTo(game.player()) <= 1.8);

        // The owner leaves the cat in a small wander area: back soon, then after five minutes.
        CatWander.setWandering(game.cat(), true);
        CatWander.press(game.cat(), CatWander.BUTTON_SMALLER);
        CatWander.press(game.cat(), CatWander.BUTTON_SMALLER);
        game.player().setPos(-20, 0, 20);
        tick(game, 100);
        // Coming back after only 100 ticks adds no greeting, so the count stays at 2.
        game.player().setPos(0, 0, 0);
        tick(game, 50);
        assertEquals(2, gestures(game.player(), CatGesture.GREET));
        game.player().setPos(-20, 0, 20);
        // 6000 ticks is five minutes at 20 ticks a second; returning after that adds two more
        // GREET payloads, for 4 in all.
        tick(game, 6000);
        game.player().setPos(0, 0, 0);
        tick(game, 50);
        assertEquals(4, gestures(game.player(), CatGesture.GREET));
    }

    @Test
    void holdsStillWhileBrushed() {
        Game game = settled();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BRUSH));
        // Brushing pins the cat: 50 ticks after the player steps away its x is unchanged and its
        // navigation has no path.
        PlayerActions.useItemOn(game.player(), game.cat());
        double x = game.cat().getX();
        game.player().setPos(-9, 0, 0);
        tick(game, 50);
        assertEquals(x, game.cat().getX(), 1.0E-6);
        assertTrue(game.cat().getNavigation().isDone());
        // 60 more ticks later the hold is over and the cat follows to under 5.5 blocks.
        tick(game, 60);
        assertTrue(game.cat().distanceTo(game.player()) < 5.5);
    }

    @Test
    void comesWhenCalledByName() {
        Game game = settled();
        game.cat().setCustomName(Component.literal("Tom"));
        game.player().setPos(-8, 0, 0);
        tick(game, 20);
        // 20 ticks after the owner moves 8 blocks off, the cat has not come. The chat line
        // containing its name then brings it within 2.5 blocks, with one greeting.
        assertTrue(game.cat().distanceTo(game.player()) > 8);
        PlayerActions.chat(game.player(), "Tom, come here!");
        tick(game, 60);
        assertTrue(game.cat().distanceTo(game.player()) <= 2.5);
        assertEquals(1, gestures(game.player(), CatGesture.GREET));
    }

    @Test
    void rubsAgainstAStillOwner() {
        Game game = TestGame.start();
        // Still from the start, and the greeting over there ends after his first 60 still ticks.
        game.player().setPos(-7.5, 0, 0);
        // 200 ticks leave room for the greeting to end and the rub to start; the rub must send a
        // RUB, play a purr and bring the cat under 1.6 blocks.
        tick(game, 200);
        assertTrue(gestures(game.player(), CatGesture.RUB) > 0);
        assertTrue(sounds(game.level(), SoundEvents.CAT_PURR.value()) > 0);
        assertTrue(game.cat().distanceTo(game.player()) < 1.6);
    }

    @Test
    void begsForTreats() {
        Game game = TestGame.start();
        // Cooked cod in hand from the start draws exactly one begging sound in 50 ticks, and the
        // cat follows the player to under 2.5 blocks.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COOKED_COD));
        tick(game, 50);
        assertEquals(1, sounds(game.level(), SoundEvents.CAT_BEG_FOR_FOOD.value()));
        game.player().setPos(-6, 0, 0);
        tick(game, 60);
        assertTrue(game.cat().distanceTo(game.player()) < 2.5);
    }

    @Test
    void begsAtAMilkBucket() {
        Game game = TestGame.start();
        // A milk bucket draws the same single begging sound, and the cat ends under 2.3 blocks
        // away.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.MILK_BUCKET));
        tick(game, 50);
        assertEquals(1, sounds(game.level(), SoundEvents.CAT_BEG_FOR_FOOD.value()));
        game.player().setPos(-6, 0, 0);
        tick(game, 60);
        assertTrue(game.cat().distanceTo(game.player()) < 2.3);
    }
}
