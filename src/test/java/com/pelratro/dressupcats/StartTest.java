/*
 * Starts the game once through TestGame and checks what the mod put into the vanilla registries,
 * counting entries by the mod's namespace. It also checks the item, block and attribute settings
 * the game reads back, the creative tab's contents and order, and which attachments survive a cat
 * snapshot. Payloads are driven both ways: a serverbound order through
 * ServerPlayNetworking.receive, and a gesture whose clientbound copy shows up in RECEIVED for the
 * player.
 */
package com.pelratro.dressupcats;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.cat.CatCommands;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.platform.RegItem;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Jobs 1, 2 and 4: what Fabric's start registers: content, the creative tab and the payloads. */
class StartTest {

    /**
     * Only ids in the mod's own namespace are counted, so vanilla entries never change these
     * totals.
     */
    private static long count(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(DressUpCats.MODID)).count();
    }

    @Test
    void contentIsRegistered() {
        Launcher.Game game = TestGame.start();
        // The five equipment slots below add up to 11 + 56 + 5 + 56 + 21 = 149 items of this
        // total.
        assertEquals(155, count(BuiltInRegistries.ITEM));
        assertEquals(5, count(BuiltInRegistries.BLOCK));
        assertEquals(3, count(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        assertEquals(3, count(BuiltInRegistries.MENU));
        assertEquals(1, count(BuiltInRegistries.SOUND_EVENT));
        assertEquals(1, count(BuiltInRegistries.DATA_COMPONENT_TYPE));
        // Grouping into a TreeMap sorts the slot names, so the map's string form has a fixed order
        // to compare against.
        assertEquals("{BACK=11, BODY=56, FACE=5, HEAD=56, NECK=21}", ModItems.EQUIPMENT.stream()
                .collect(Collectors.groupingBy(i -> i.get().getSlot().name(), TreeMap::new, Collectors.counting())).toString());
        assertEquals(25, ModItems.EQUIPMENT.stream().filter(i -> i.get().isDyeable()).count());
        // Enchantability differs per piece: the crown is 25, the straw hat 15.
        assertEquals(25, new ItemStack(ModItems.CROWN).get(DataComponents.ENCHANTABLE).value());
        assertEquals(15, new ItemStack(ModItems.STRAW_HAT).get(DataComponents.ENCHANTABLE).value());
        assertEquals(16, new ItemStack(ModItems.CAT_YOUTH_POTION).getMaxStackSize());
        BlockState glow = BuiltInRegistries.BLOCK.getValue(DressUpCats.id("cat_glow")).defaultBlockState();
        assertEquals(14, glow.getLightEmission());
        // A null collision context is passed; the glow block must have no collision shape and
        // light level 14.
        assertTrue(glow.getCollisionShape(game.level(), null).isEmpty());

        // The stick stacks to one and adds attack knockback in the main hand.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK));
        // One level tick lets the player pick up the change of held item, so the stick's attribute
        // modifier is applied before the value is read.
        game.level().tick();
        assertEquals(1, game.player().getMainHandItem().getMaxStackSize());
        // A player's base attack knockback is 0, so 1.0 here is the stick's own bonus.
        assertEquals(1.0, game.player().getAttributeValue(Attributes.ATTACK_KNOCKBACK));

        // Ten attachment ids are checked; the name is passed as the failure message so a missing
        // one is named.
        for (String name : "equipment dyes storage cooking cook_time rest_pose flying wander brushed_until body".split(" ")) {
            assertNotNull(AttachmentRegistry.get(DressUpCats.id(name)), name);
        }
        // Saved state comes back with the cat; synced-only state does not.
        Cat cat = game.cat();
        // COOK_TIME is saved and FLYING is only synced, so the rebuilt copy keeps 7 but reads
        // FLYING as false.
        ModAttachments.COOK_TIME.set(cat, 7);
        ModAttachments.FLYING.set(cat, true);
        Cat copy = CatSnapshot.of(cat).createCat(game.level());
        assertEquals(7, ModAttachments.COOK_TIME.get(copy));
        assertFalse(ModAttachments.FLYING.get(copy));
    }

    @Test
    void creativeTabListsEquipmentThenTools() {
        TestGame.start();
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(DressUpCats.id("main"));
        assertEquals("Dress-Up Cats", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.TOP_HAT.get()));
        // The tab must list every equipment item in EQUIPMENT's order, followed by exactly these
        // five tools in this order.
        List<Object> expected = new ArrayList<>(ModItems.EQUIPMENT.stream().map(RegItem::get).toList());
        expected.addAll(List.of(ModItems.TRAINING_STICK.get(), ModItems.CAT_CLOSET.get(), ModItems.CAT_FOOD_BOWL.get(),
                ModItems.CAT_MILK_DISH.get(), ModItems.CAT_YOUTH_POTION.get()));
        assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void payloadsTravelThroughTheirCodecs() {
        Launcher.Game game = TestGame.start();
        ItemStack stick = new ItemStack(ModItems.TRAINING_STICK);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, stick);
        // Handing the payload to the server handler as if a client sent it both sits the cat and
        // writes radius 5 onto the held stick.
        ServerPlayNetworking.receive(game.player(), new CatCommands.Payload(CatCommands.Order.SIT, 5));
        assertTrue(game.cat().isOrderedToSit());
        assertEquals(5, TrainingStickItem.radius(stick));

        // The gesture goes out to the players tracking the cat; RECEIVED holds, per player, the
        // payloads sent to them.
        CatGestures.play(game.cat(), CatGesture.SHAKE, 12);
        assertEquals(List.of(new CatGestures.Payload(game.cat().getId(), CatGesture.SHAKE, 12)),
                ServerPlayNetworking.RECEIVED.get(game.player()));
    }
}
