package com.pelratro.dressupcats.equipment;

import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * "Work sets" are read from the cat's own equipment: a cat wearing every piece of a set
 * counts as a chef, lumberjack or traveler.
 */
public final class CatWorkSets {
    /** The whole chef set: hat and coat. */
    private static final List<Supplier<? extends Item>> CHEF =
            List.of(ModItems.CHEF_HAT, ModItems.CHEF_COAT);
    /** The whole lumberjack set: trapper hat, flannel shirt and axe. */
    private static final List<Supplier<? extends Item>> LUMBERJACK =
            List.of(ModItems.TRAPPER_HAT, ModItems.FLANNEL_SHIRT, ModItems.LUMBERJACK_AXE);

    /** The whole traveler set: goggles, cloak and pocket rift. */
    private static final List<Supplier<? extends Item>> TRAVELER =
            List.of(ModItems.RIFT_GOGGLES, ModItems.STARRY_CLOAK, ModItems.POCKET_RIFT);

    private CatWorkSets() {}

    public static boolean isChef(Cat cat) {
        return wears(equipment(cat), CHEF);
    }

    public static boolean isLumberjack(Cat cat) {
        return wears(equipment(cat), LUMBERJACK);
    }

    /** Checks the first {@link CatSlot#COUNT} slots of a container. */
    public static boolean isChef(Container container) {
        return wears(equipment(container), CHEF);
    }

    /** Checks the first {@link CatSlot#COUNT} slots of a container. */
    public static boolean isLumberjack(Container container) {
        return wears(equipment(container), LUMBERJACK);
    }

    /** Checks the first {@link CatSlot#COUNT} slots of a container. */
    public static boolean isTraveler(Container container) {
        return wears(equipment(container), TRAVELER);
    }

    private static NonNullList<ItemStack> equipment(Cat cat) {
        NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        // Copied into a list of COUNT empty stacks, so the set checks never see a null entry.
        ModAttachments.EQUIPMENT.get(cat).copyInto(equipment);
        return equipment;
    }

    private static NonNullList<ItemStack> equipment(Container container) {
        NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        // Assumes the container holds at least COUNT slots with indices in CatSlot order.
        for (int index = 0; index < CatSlot.COUNT; index++) {
            equipment.set(index, container.getItem(index));
        }

        return equipment;
    }

    private static boolean wears(List<ItemStack> equipment, List<Supplier<? extends Item>> set) {
        // The slot does not matter: each piece just has to appear somewhere in the equipment. An
        // empty set would always match.
        return set.stream().allMatch(piece -> equipment.stream().anyMatch(stack -> stack.is(piece.get())));
    }
}
