/*
 * Checks item tooltips: each item's own lines and names, and the outfit-set section listed under a
 * set piece. tooltip builds the lines for a fresh stack of an item. piece and bonus build the
 * expected set lines with their colours, so whole components, styles included, can be compared.
 * Set pieces are lit against the cat whose inventory is open, so the test runs the same tooltip
 * before and after opening that inventory.
 */
package com.pelratro.dressupcats.client;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Jobs 88 and 89: the items' own tooltip lines and names, and the outfit-set section. */
class TooltipsTest {

    private static List<Component> tooltip(Item item) {
        // A new stack is built each time, so no component on an earlier stack leaks in.
        return Screen.getTooltipFromItem(Minecraft.getInstance(), new ItemStack(item));
    }

    private static List<String> strings(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    private static Component piece(Item item, ChatFormatting color) {
        // Each set piece is indented two spaces and coloured as a whole.
        return Component.literal("  ").append(item.getName(item.getDefaultInstance())).withStyle(color);
    }

    private static Component bonus(ChatFormatting color) {
        // The bonus line takes the piece count, 2, and the bonus name.
        return Component.translatable("item.dressupcats.equipment.set_bonus", 2, Component.translatable("set.dressupcats.bear.bonus")).withStyle(color);
    }

    @Test
    void itemsTellWhatTheyDoAndTheStickItsRadius() {
        TestGame.start();
        assertEquals(List.of("Top Hat", "", "When worn by a cat:", "+1 Armor"), strings(tooltip(ModItems.TOP_HAT.get())));
        ItemStack stick = new ItemStack(ModItems.TRAINING_STICK.get());
        // The radius on the stack shows as the last line.
        TrainingStickItem.setRadius(stick, 12);
        assertEquals(List.of("Training Stick", "Use on your cat to open its inventory", "Use in the air to give orders to your cats in range",
                "Use on a chest, barrel, shulker box or cat closet to have them store their items", "Radius: 12 blocks"),
                strings(Screen.getTooltipFromItem(Minecraft.getInstance(), stick)));
        assertEquals(List.of("Cat Youth Potion", "Turns a grown cat back into a kitten"), strings(tooltip(ModItems.CAT_YOUTH_POTION.get())));
        // A doll with no cat stored shows only its name.
        assertEquals(List.of("Cat Doll"), strings(tooltip(ModItems.CAT_DOLL.get())), "a doll without a cat");
    }

    @Test
    void setSectionLightsThePiecesTheCatInTheOpenInventoryWears() {
        Launcher.Game game = TestGame.start();
        Item hood = ModItems.BEAR_HOOD.get();
        Item suit = ModItems.BEAR_SUIT.get();
        // The cat wears the hood, but no cat inventory is open yet.
        ModAttachments.EQUIPMENT.set(game.cat(), ItemContainerContents.fromItems(List.of(new ItemStack(hood))));
        List<Component> lines = tooltip(suit);
        assertEquals(List.of("", "Bear Costume", "  Bear Hood", "  Bear Suit", "Set of 2: Hearts"), strings(lines.subList(lines.size() - 5, lines.size())));
        // The set name is green and stands four lines from the end.
        assertEquals(Component.translatable("set.dressupcats.bear").withStyle(ChatFormatting.GREEN), lines.get(lines.size() - 4));
        // With no inventory open every piece is dark grey and the bonus grey.
        assertEquals(List.of(piece(hood, ChatFormatting.DARK_GRAY), piece(suit, ChatFormatting.DARK_GRAY), bonus(ChatFormatting.GRAY)),
                lines.subList(lines.size() - 3, lines.size()), "no cat inventory open");

        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK.get()));
        PlayerActions.useItemOn(game.player(), game.cat());
        lines = tooltip(suit);
        // With the inventory open the worn hood turns white, and the bonus stays grey while the
        // set is incomplete.
        assertEquals(List.of(piece(hood, ChatFormatting.WHITE), piece(suit, ChatFormatting.DARK_GRAY), bonus(ChatFormatting.GRAY)),
                lines.subList(lines.size() - 3, lines.size()));
        // Hood in slot 0 and suit in slot 2 make the full set, so both pieces turn white and the
        // bonus yellow.
        ModAttachments.EQUIPMENT.set(game.cat(), ItemContainerContents.fromItems(List.of(new ItemStack(hood), ItemStack.EMPTY, new ItemStack(suit))));
        lines = tooltip(hood);
        assertEquals(List.of(piece(hood, ChatFormatting.WHITE), piece(suit, ChatFormatting.WHITE), bonus(ChatFormatting.YELLOW)),
                lines.subList(lines.size() - 3, lines.size()));
    }
}
