/*
 * Checks the training stick's order ring: opening it, clicking an order, scrolling the radius, and
 * the dust ring around the held stick. stick puts a stick with a set radius in the main hand and
 * runs one client tick so the client sees it. texts draws one frame and keeps the subjects of text
 * calls in draw order. Clicks and scrolls go to screen coordinates around the ring's centre X, Y.
 */
package com.pelratro.dressupcats.client;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Launcher;

/** Jobs 20, 21 (client part), 22 and 23: the training stick's order ring, its clicks and scrolling, the radius ring. */
class OrderScreenTest {
    // The ring's centre on the 427 x 240 window; SIT sits 56 px above it, WANDER and FOLLOW below right and left.
    private static final int X = 213, Y = 120;

    private static ItemStack stick(ServerPlayer player, int radius) {
        ItemStack stick = new ItemStack(ModItems.TRAINING_STICK.get());
        TrainingStickItem.setRadius(stick, radius);
        player.setItemInHand(InteractionHand.MAIN_HAND, stick);
        // The tick lets the client see the new held item before it is used.
        Client.tick();
        return stick;
    }

    private static List<Object> texts() {
        // Only the subjects of text calls are kept, in the order they were drawn.
        return Client.frame(0, 0).calls.stream().filter(c -> c.what().equals("text")).map(c -> c.subject()).toList();
    }

    @Test
    void stickInTheMainHandOpensTheOrderRing() {
        ServerPlayer player = TestGame.start().player();
        stick(player, 10);
        Client.useItem();
        assertInstanceOf(CatOrderScreen.class, Minecraft.getInstance().gui.screen());
        assertEquals(List.of("Sit", "Wander", "Follow", "Radius: 10", "Scroll to change the radius"), texts());
        // The ring is open but the game keeps running.
        assertFalse(Minecraft.getInstance().isPaused());

        Minecraft.getInstance().gui.setScreen(null);
        // The stick is moved to the off hand, and using it from there opens no ring.
        player.setItemInHand(InteractionHand.OFF_HAND, player.getMainHandItem());
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        Client.tick();
        Client.useItem();
        assertNull(Minecraft.getInstance().gui.screen());
    }

    @Test
    void clickedOrderIsCarriedOutWithTheScrolledRadius() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        stick(player, 6);
        Client.useItem();
        // A click 5 px below the centre is inside the dead middle and returns false.
        assertFalse(Client.click(X, Y + 5, 0, false), "the centre picks nothing");
        // 56 px above the centre is SIT; the click orders the cat and closes the ring.
        assertTrue(Client.click(X, Y - 56, 0, false));
        assertTrue(game.cat().isOrderedToSit());
        assertEquals("1 cats sit", player.overlayMessages.get(0).getString());
        assertNull(Minecraft.getInstance().gui.screen());

        Client.useItem();
        for (int i = 0; i < 3; i++) {
            // Three scroll-ups raise the radius from 6 to 9, one per event.
            Client.scroll(X, Y, 1);
        }
        assertTrue(texts().contains("Radius: 9"));
        // At x = 8 the cat is outside the old radius 6 but inside 9.
        game.cat().setPos(8, 0, 0);
        // 48 px right and 28 px down is WANDER.
        Client.click(X + 48, Y + 28, 0, false);
        assertTrue(CatWander.isWandering(game.cat()) && !game.cat().isOrderedToSit(), "reached by the scrolled radius");
        // The scrolled radius is written back to the held stick.
        assertEquals(9, TrainingStickItem.radius(player.getMainHandItem()));

        Client.tick();
        Client.useItem();
        // A single event with -20 lowers the radius by only one, from 9 to 8.
        Client.scroll(X, Y, -20);
        Minecraft.getInstance().gui.screen().onClose();
        assertEquals(8, TrainingStickItem.radius(player.getMainHandItem()));
        // Only the sit and wander orders each left a message.
        assertEquals(2, player.overlayMessages.size(), "closing without an order gives none");
    }

    @Test
    void ringOfDustShowsTheRadiusWhileTheStickIsHeld() {
        ServerPlayer player = TestGame.start().player();
        ClientLevel level = Minecraft.getInstance().level;
        stick(player, 6);
        // A radius of 6 gives 19 dust particles, each 6 blocks from the origin in x and z and 0.1
        // high.
        assertEquals(19, level.particles.size());
        level.particles.forEach(p -> {
            assertInstanceOf(DustParticleOptions.class, p.options());
            assertEquals(6, Math.hypot(p.x(), p.z()), 1e-4);
            assertEquals(0.1, p.y(), 1e-6);
        });

        Client.useItem();
        Client.scroll(X, Y, 1);
        level.particles.clear();
        Client.tick();
        // After one scroll-up to radius 7 the tick draws 22 particles.
        assertEquals(22, level.particles.size(), "the open ring follows the scrolled radius");

        Minecraft.getInstance().gui.setScreen(null);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        level.particles.clear();
        Client.tick();
        // Once the stick is gone, no ring is drawn.
        assertTrue(level.particles.isEmpty());
    }
}
