/*
 * Covers two server features. Chat messages are matched against the names of the sender's own
 * cats; a match records a pending call, plays one sound and turns the cat's look toward the
 * caller. The outfit preview command places tagged, dressed cats and text labels, clears the
 * ground around it, and its clear form removes everything it placed.
 */
package com.pelratro.dressupcats.cat;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Jobs 25 and 26: calling a cat by its name in chat, and the outfit preview command. */
class ChatAndPreviewTest {

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }

    @Test
    void namedCatAnswersItsOwnersCall() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        cat.setCustomName(Component.literal("Tom"));
        // The player stands at z = 3, so the cat's look target can be checked against that z.
        player.setPos(0, 0, 3);

        // A message without the cat's name makes no call.
        PlayerActions.chat(player, "Where is my cat?");
        assertNull(CatCalls.pendingCall(cat));
        // The name from a player who does not own the cat is ignored.
        PlayerActions.chat(new ServerPlayer(game.level(), "Other"), "tom!");
        assertNull(CatCalls.pendingCall(cat), "someone else's cat does not answer");

        // The name matches regardless of case inside a longer message with punctuation.
        PlayerActions.chat(player, "Come here, TOM!");
        assertSame(player, CatCalls.pendingCall(cat));
        assertEquals(1, game.level().sounds.size());
        assertEquals(3, cat.getLookControl().getWantedZ());
    }

    @Test
    void callStaysPendingForTwoSecondsAndTheCatAnswersOncePerThree() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        cat.setCustomName(Component.literal("Tom"));
        cat.setOrderedToSit(true);
        PlayerActions.chat(game.player(), "tom");
        // The call is still pending after 39 ticks and gone at 40, two seconds at 20 ticks a
        // second.
        tick(game.level(), 39);
        assertNotNull(CatCalls.pendingCall(cat));
        tick(game.level(), 1);
        assertNull(CatCalls.pendingCall(cat));
        // A call right after the first one expires is ignored; 20 ticks later, 60 ticks or three
        // seconds after the first call, the cat answers again.
        PlayerActions.chat(game.player(), "tom");
        assertNull(CatCalls.pendingCall(cat));
        tick(game.level(), 20);
        PlayerActions.chat(game.player(), "tom");
        assertNotNull(CatCalls.pendingCall(cat));
    }

    @Test
    void previewPlacesDressedCatsAndLabelsAndClearRemovesThem() {
        Launcher.Game game = TestGame.start();
        ServerLevel level = game.level();
        // This log stands inside the preview area, and the command must clear it to air.
        level.setBlock(new BlockPos(-3, 1, 5), Blocks.OAK_LOG.defaultBlockState(), 3);
        CommandSourceStack source = PlayerActions.command(game.player(), "/dressupcats preview");
        // 894 cats are six for each of the 149 equipment items; the straw hat's six include three
        // babies.
        assertEquals("Placed 894 cats wearing 149 items", source.successes.get(0).getString());

        List<Entity> placed = StreamSupport.stream(level.getAllEntities().spliterator(), false)
                .filter(e -> e.entityTags().contains(OutfitPreview.TAG)).toList();
        List<Cat> hats = placed.stream().filter(e -> e instanceof Cat c
                && ModAttachments.EQUIPMENT.get(c).copyOne().is(ModItems.STRAW_HAT.get())).map(e -> (Cat) e).toList();
        assertEquals(6, hats.size());
        assertEquals(3, hats.stream().filter(c -> c.isBaby() && c.isNoAi() && c.isInvulnerable()).count());
        List<String> labels = placed.stream().filter(e -> e instanceof Display.TextDisplay)
                .map(e -> ((Display.TextDisplay) e).getText().getString()).toList();
        // One label per item, with the straw hat's label placed first.
        assertEquals(149, labels.size());
        assertEquals("Straw Hat", labels.get(0));
        assertTrue(level.getBlockState(new BlockPos(-30, -1, 60)).is(Blocks.SMOOTH_STONE));
        assertTrue(level.getBlockState(new BlockPos(-3, 1, 5)).isAir());

        // The command also works without a leading slash; 1043 removed entities are the 894 cats
        // plus 149 labels, and the test's own cat is kept.
        source = PlayerActions.command(game.player(), "dressupcats preview clear");
        assertEquals("Removed 1043 preview entities", source.successes.get(0).getString());
        assertFalse(game.cat().isRemoved());

        // A command source with no entity gets a failure instead of a preview.
        source = new CommandSourceStack(level, null, 4);
        level.getServer().getCommands().performPrefixedCommand(source, "dressupcats preview");
        assertEquals("Run this as a player", source.failures.get(0).getString());
    }
}
