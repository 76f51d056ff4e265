/*
 * Checks the cat inventory's info panel and preview, the closet screen's item ghosts and scroll
 * knob, and the food bowl texture, by drawing one frame through Client.frame and searching its
 * list of draw calls. place puts a block at POS through two uses, which opens its menu, and
 * returns the calls of one frame; texts keeps the subjects of text calls. Call records compare by
 * value, so whole calls are matched with contains.
 */
package com.pelratro.dressupcats.client;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.closet.CatClosetMenu;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor.Call;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.Test;
import standin.Client;
import standin.Launcher;
import standin.PlayerActions;
import standin.Render;

/** Jobs 19, 29 and 30: the cat inventory's info panel and preview, the closet screen, the food bowl screen. */
class ScreensTest {
    /**
     * Two blocks off the origin on z, where the placed block is opened.
     */
    private static final BlockPos POS = new BlockPos(0, 0, -2);

    private static List<Call> place(ServerPlayer player, ItemLike block) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        PlayerActions.useItemOnBlock(player, POS.below(), Direction.UP);
        PlayerActions.useItemOnBlock(player, POS, Direction.UP);
        // The frame is drawn after the menu has opened, so it shows that menu's screen.
        return Client.frame(0, 0).calls;
    }

    private static List<Object> texts(List<Call> calls) {
        return calls.stream().filter(c -> c.what().equals("text")).map(Call::subject).toList();
    }

    @Test
    void infoPanelTellsTheCatsHealthAgeBodyAndRadiusBesideItsPreview() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        CatBody.set(cat, new CatBody(1.5F, CatBody.Build.CHUBBY));
        cat.setAge(-2500);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        PlayerActions.useItemOn(game.player(), cat);
        List<Call> calls = Client.frame(0, 0).calls;
        // The first five text calls are other labels; these are the panel's five lines. 2500 ticks
        // is a little over two minutes at 20 ticks per second and is shown as 3 min.
        assertEquals(List.of("Health: 10 / 10", "Kitten (3 min)", "Size: Huge (top 0.1%)", "Weight: Chubby", "Radius: 16"),
                texts(calls).subList(5, 10));
        // The size line is drawn in its own colour at x 227, y 48 in a box 126 wide.
        assertTrue(calls.contains(new Call("text", 227, 48, 126, 9, 0xFFB02A2A, "Size: Huge (top 0.1%)")));
        Call preview = calls.stream().filter(c -> c.what().equals("entity")).findFirst().orElseThrow();
        assertEquals(List.of(151, 32, 34, 52), List.of(preview.x(), preview.y(), preview.width(), preview.height()));
        // The preview frame renders the real cat, matched by its x.
        assertEquals(cat.getX(), ((EntityRenderState) ((Render.Frame) preview.subject()).state()).x);

        cat.ageLocked = true;
        CatBody.set(cat, CatBody.UNSET);
        // An age-locked kitten shows ∞ minutes, and an unset body drops the size and weight lines,
        // so Radius moves up to index 7.
        assertEquals(List.of("Kitten (\u221e min)", "Radius: 16"), texts(Client.frame(0, 0).calls).subList(6, 8));
        cat.setAge(0);
        assertEquals("Adult", texts(Client.frame(0, 0).calls).get(6));
    }

    @Test
    void closetScreenShowsGhostsOfEmptyKindsAndScrollsTheServerMenuByTheWheel() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        place(player, ModItems.CAT_CLOSET.get());
        ((Container) game.level().getBlockEntity(POS)).setItem(0, new ItemStack(ModItems.EQUIPMENT.get(0).get()));
        Client.tick();
        List<Call> ghosts = Client.frame(0, 0).calls.stream().filter(c -> c.what().equals("fake_item")).toList();
        // 53 ghosts are drawn, the first at x 142, for kind 1, since slot 0 is filled.
        assertEquals(53, ghosts.size());
        assertEquals(142, ghosts.get(0).x());
        assertTrue(((ItemStack) ghosts.get(0).subject()).is(ModItems.EQUIPMENT.get(1).get()));
        // The 10 x 13 knob starts at y 28 when the view is at row 0.
        assertTrue(Client.frame(0, 0).calls.contains(new Call("fill", 291, 28, 10, 13, 0xFFC6C6C6, null)), "knob at the top");

        // Wheel down by one moves the server menu to row 1.
        Client.scroll(0, 0, -1);
        assertEquals(1, ((CatClosetMenu) player.containerMenu).firstRow());
        List<Call> calls = Client.frame(0, 0).calls;
        // One row down moves the knob to y 36, and with the filled slot scrolled away, 54 ghosts
        // are drawn.
        assertTrue(calls.contains(new Call("fill", 291, 36, 10, 13, 0xFFC6C6C6, null)), "knob a row down");
        assertEquals(54, calls.stream().filter(c -> c.what().equals("fake_item")).count());
    }

    @Test
    void foodBowlScreenDrawsItsTexture() {
        List<Call> calls = place(TestGame.start().player(), ModItems.CAT_FOOD_BOWL.get());
        // The food bowl screen draws its texture as a 176 x 133 blit at 125, 53.
        assertTrue(calls.contains(new Call("blit", 125, 53, 176, 133, -1, DressUpCats.id("textures/gui/container/cat_food_bowl.png"))));
    }
}
