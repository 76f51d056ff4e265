package com.pelratro.dressupcats.equipment;

import com.pelratro.dressupcats.registry.ModTags;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;

import org.jspecify.annotations.Nullable;

/**
 * Wearable classification: cat equipment items declare their own slot, and items tagged as
 * cat head or body armor are worn on the head or body.
 */
public final class CatWearables {
    /** Vanilla helmets and chestplates a cat can wear. */
    public static final List<Item> VANILLA_ARMOR = List.of(
            Items.LEATHER_HELMET, Items.COPPER_HELMET, Items.CHAINMAIL_HELMET, Items.IRON_HELMET,
            Items.GOLDEN_HELMET, Items.DIAMOND_HELMET, Items.NETHERITE_HELMET, Items.TURTLE_HELMET,
            Items.LEATHER_CHESTPLATE, Items.COPPER_CHESTPLATE, Items.CHAINMAIL_CHESTPLATE, Items.IRON_CHESTPLATE,
            Items.GOLDEN_CHESTPLATE, Items.DIAMOND_CHESTPLATE, Items.NETHERITE_CHESTPLATE);

    /** Vanilla gear that accepts dye (leather). */
    private static final Set<Item> DYEABLE_VANILLA_ARMOR = Set.of(
            Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE);

    private CatWearables() {}

    /** The slot a stack wears in, or null if it is not a cat wearable. */
    public static @Nullable CatSlot slotOf(ItemStack stack) {
        // An item's own declared slot wins over the tags; an item carrying both tags is treated as
        // HEAD.
        if (stack.getItem() instanceof CatEquipmentItem equipment) {
            return equipment.getSlot();
        }
        if (stack.is(ModTags.CAT_HEAD_ARMOR)) {
            return CatSlot.HEAD;
        }
        if (stack.is(ModTags.CAT_BODY_ARMOR)) {
            return CatSlot.BODY;
        }
        return null;
    }

    public static boolean fits(ItemStack stack, CatSlot slot) {
        // Returns false when the stack is not a wearable, because slotOf then gives null and no
        // slot equals null.
        return slotOf(stack) == slot;
    }

    /** The OPAQUE tint the cat model paints this wearable with. */
    public static int getTintColor(ItemStack stack) {
        if (stack.getItem() instanceof CatEquipmentItem equipment) {
            return equipment.getTintColor(stack);
        }
        // 0xFFA06540 is used when a leather piece has no dye color of its own.
        return DYEABLE_VANILLA_ARMOR.contains(stack.getItem())
                ? ARGB.opaque(DyedItemColor.getOrDefault(stack, 0xFFA06540)) // leather default brown
                : -1; // untinted
    }

    /** The model name of a vanilla armor item, e.g. {@code vanilla_iron_helmet}. */
    public static String vanillaModelName(Item item) {
        // For example, Items.IRON_HELMET has the path iron_helmet, which gives
        // vanilla_iron_helmet.
        return "vanilla_" + BuiltInRegistries.ITEM.getKey(item).getPath();
    }
}
