/*
 * Checks what the client start sets up: the screen opened for each menu kind, and the equipment
 * model layers. open places a block through two uses, on the block below and then on the placed
 * block, and returns the screen the client shows. The layer test builds the expected main and baby
 * layer names from the item registry, the vanilla armour list and three extra names, and compares
 * them with every layer registered under the mod's namespace.
 */
package com.pelratro.dressupcats.client;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.equipment.CatWearables;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Jobs 5 and 6: the client start gives opened menus their screens and registers the equipment model layers. */
class ClientStartTest {

    private static Object open(ServerPlayer player, ItemLike block, BlockPos pos) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        // The first use places the held block on top of the block below pos; the second use clicks
        // the placed block to open its menu.
        PlayerActions.useItemOnBlock(player, pos.below(), Direction.UP);
        PlayerActions.useItemOnBlock(player, pos, Direction.UP);
        return Minecraft.getInstance().gui.screen();
    }

    @Test
    void openedMenusGetTheirScreens() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        // Using the training stick on the cat opens the cat inventory.
        PlayerActions.useItemOn(player, game.cat());
        assertInstanceOf(CatInventoryScreen.class, Minecraft.getInstance().gui.screen());
        // The menu is closed between checks so the next screen is a new one.
        PlayerActions.closeMenu(player);
        assertInstanceOf(CatClosetScreen.class, open(player, ModItems.CAT_CLOSET.get(), new BlockPos(0, 0, -2)));
        PlayerActions.closeMenu(player);
        assertInstanceOf(CatFoodBowlScreen.class, open(player, ModItems.CAT_FOOD_BOWL.get(), new BlockPos(0, 0, 2)));
    }

    @Test
    void everyModelHasItsMainAndBabyLayer() {
        TestGame.start();
        List<String> models = new ArrayList<>();
        ModItems.EQUIPMENT.forEach(item -> models.add(item.getId().getPath()));
        CatWearables.VANILLA_ARMOR.forEach(item -> models.add(CatWearables.vanillaModelName(item)));
        // These three extra models are not items but still need layers.
        models.addAll(List.of("cooking_pan", "build_chubby", "build_fat"));
        List<ModelLayerLocation> expected = new ArrayList<>();
        models.forEach(name -> {
            expected.add(new ModelLayerLocation(DressUpCats.id(name), "main"));
            expected.add(new ModelLayerLocation(DressUpCats.id(name), "baby"));
        });
        // 149 mod items, 15 vanilla armour models and the 3 extras give 167 models, so 334 layers
        // are expected.
        assertEquals(149 + 15 + 3, models.size());
        List<ModelLayerLocation> registered = ModelLayerRegistry.LAYERS.keySet().stream()
                .filter(layer -> layer.model().getNamespace().equals("dressupcats")).toList();
        // Equal counts together with containsAll show that the mod registers exactly the expected
        // layers and no others.
        assertEquals(expected.size(), registered.size());
        assertTrue(registered.containsAll(expected));
        Map<String, PartPose> parts = new HashMap<>();
        // The baby layer of top_hat is baked and its visible parts are collected by name.
        ModelLayerRegistry.LAYERS.get(new ModelLayerLocation(DressUpCats.id("top_hat"), "baby")).createLayerDefinition().bakeRoot().collectVisible("", parts);
        assertEquals(Set.of("head"), parts.keySet(), "the kitten wears the adult's head cuboids");
    }
}
