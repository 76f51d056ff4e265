/*
 * Starts the mod through NeoForge once for the class, with a game folder holding a config file.
 * The tests then check that content is registered, that the config value was read and that the
 * mod's goals are on the cat. Each event and client handler is driven by a real player action.
 * Each test takes a game from Launcher.play() after that single start. The state shared across
 * tests is the one start and its game folder.
 */
package com.pelratro.dressupcats.neoforge;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.cat.CatCalls;
import com.pelratro.dressupcats.cat.CatCommands;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.client.CatInventoryScreen;
import com.pelratro.dressupcats.client.CatOrderScreen;
import com.pelratro.dressupcats.client.CatPoses;
import com.pelratro.dressupcats.client.CatRenderData;
import com.pelratro.dressupcats.menu.CatInventoryMenu;
import com.pelratro.dressupcats.mixin.MobAccessor;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Client;
import standin.Launcher;
import standin.PlayerActions;
import standin.Render;

/**
 * Job 8: NeoForge's start runs the mod (content, the config from NeoForge's folder, the cat's goals)
 * and a player's action reaches the mod through each handler of NeoForgeEvents and NeoForgeClient.
 * Needs a JVM of its own: the Fabric start registers the same content.
 */
class NeoForgeStartTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        // The config file and the game folder property must be in place before initNeoForge, which
        // reads the config while starting.
        Files.createDirectories(gameDir.resolve("config"));
        // A value of 40 that the first test expects back, showing the file in NeoForge's config
        // folder was read.
        Files.writeString(gameDir.resolve("config/dressupcats.properties"), "autoEatInterval=40\n");
        System.setProperty("standin.gameDir", gameDir.toString());
        Launcher.initNeoForge();
    }

    @Test
    void startRegistersContentReadsConfigAndInstallsGoals() {
        Launcher.Game game = Launcher.play();
        // Counts only items in the mod's namespace, so vanilla items do not affect the number.
        assertEquals(155, BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(DressUpCats.MODID)).count());
        assertEquals(40, Config.AUTO_EAT_INTERVAL.get());
        // MobAccessor exposes the cat's goal selector; any goal whose class is in the mod's
        // package counts.
        assertTrue(((MobAccessor) game.cat()).dressupcats$goalSelector().getAvailableGoals().stream()
                .anyMatch(g -> g.getGoal().getClass().getName().startsWith("com.pelratro.dressupcats.")));
    }

    @Test
    void eachHandlerReachesTheMod() {
        Launcher.Game game = Launcher.play();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));

        // The payload registrar's server handler, then the stick on the cat: the cancelled click keeps the cat sitting.
        ServerPlayNetworking.receive(player, new CatCommands.Payload(CatCommands.Order.SIT, 5));
        assertTrue(cat.isOrderedToSit());
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOn(player, cat));
        assertInstanceOf(CatInventoryMenu.class, player.containerMenu);
        assertTrue(cat.isOrderedToSit());
        PlayerActions.closeMenu(player);

        // The stick on a barrel unloads the cat's storage, and the cat's gesture reaches the player's client.
        BlockPos pos = new BlockPos(-2, 0, 0);
        game.level().setBlock(pos, Blocks.BARREL.defaultBlockState(), 3);
        // Puts five cod in the cat's storage for the barrel to receive.
        CatStorage.insert(cat, new ItemStack(Items.COD, 5));
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOnBlock(player, pos, Direction.UP));
        // All five land in the barrel's first slot.
        assertEquals(5, ((Container) game.level().getBlockEntity(pos)).getItem(0).getCount());
        // The PROUD gesture is the first payload the player received, sent with that gesture's own
        // duration.
        assertEquals(new CatGestures.Payload(cat.getId(), CatGesture.PROUD, CatGesture.PROUD.duration()),
                ServerPlayNetworking.RECEIVED.get(player).get(0));

        cat.setCustomName(Component.literal("Tom"));
        // The chat text differs from the name in case and has a trailing "!", yet the player
        // becomes the cat's pending caller.
        PlayerActions.chat(player, "tom!");
        assertSame(player, CatCalls.pendingCall(cat));

        // The command reaches the mod's command handler while no preview entities exist.
        assertEquals("Removed 0 preview entities",
                PlayerActions.command(player, "/dressupcats preview clear").successes.get(0).getString());
    }

    @Test
    void clientHandlersReachTheMod() {
        Launcher.Game game = Launcher.play();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        Minecraft minecraft = Minecraft.getInstance();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        Client.tick();
        // One client tick with the stick in hand is enough to spawn particles.
        assertFalse(minecraft.level.particles.isEmpty(), "the stick's ring each client tick");
        PlayerActions.useItemOn(player, cat);
        // Using the stick on the server opens the inventory screen on the client.
        assertInstanceOf(CatInventoryScreen.class, minecraft.gui.screen());
        assertTrue(Screen.getTooltipFromItem(minecraft, new ItemStack(ModItems.SHARK_HOOD.get())).stream()
                .map(Component::getString).toList().contains("Shark Costume"));
        // The client's own use of the stick replaces that screen with the order screen.
        Client.useItem();
        assertInstanceOf(CatOrderScreen.class, minecraft.gui.screen());

        // Layers, renderers and the gesture receiver set up by NeoForge's rendering and payload events; logging out clears gestures.
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.TOP_HAT.get()))));
        CatGestures.play(cat, CatGesture.SHAKE, 12);
        Render.Frame frame = Render.entity(cat);
        // The frame must contain a submit drawn with the top hat's equipment texture, so the
        // equipment layer ran.
        assertTrue(frame.submits().stream().anyMatch(sub -> sub.renderType() != null
                && sub.renderType().texture().toString().equals("dressupcats:textures/entity/cat_equipment/top_hat.png")));
        // The SHAKE played just before rendering reaches the cat's render state.
        assertEquals(CatGesture.SHAKE, CatRenderData.get((EntityRenderState) frame.state(), CatPoses.GESTURE).gesture());
        Client.disconnect();
        // After disconnecting, the same cat renders with no gesture.
        assertNull(CatRenderData.get((EntityRenderState) Render.entity(cat).state(), CatPoses.GESTURE));
        BlockPos pos = new BlockPos(3, 0, 3);
        game.level().setBlock(pos, ModBlocks.CAT_DOLL.get().defaultBlockState(), 3);
        // A renderer exists for the cat doll's block entity.
        assertNotNull(Render.blockEntity(game.level().getBlockEntity(pos)));
    }
}
