package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.registry.ModAttachments;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jspecify.annotations.Nullable;

/**
 * Shared server-side view of a {@link Cat}'s {@link ModAttachments#STORAGE},
 * so its contents are only ever read and written in one place.
 * "Open" tracking is transient and server-only, not attached data
 */
public final class CatStorage {
    private static final int SLOTS = 18;

    /** Server side: cat → the player viewing its storage. */
    private static final Map<Cat, @Nullable Player> OPEN = new WeakHashMap<>();

    private CatStorage() {
    }

    /**
     * Open the cat's storage on the server, or close it again.
     *
     * @param viewer the player being given the screen, or {@code null} to close
     */
    public static void setOpen(Cat cat, @Nullable Player viewer) {
        if (viewer != null) {
            OPEN.put(cat, viewer);
        } else {
            OPEN.remove(cat);
        }
    }

    public static boolean isOpen(Cat cat) {
        return OPEN.containsKey(cat);
    }

    @Nullable
    public static Player viewer(Cat cat) {
        return OPEN.get(cat);
    }

    /**
     * The cat's storage as a list of {@value #SLOTS} stacks, ready to edit.
     */
    public static NonNullList<ItemStack> read(Cat cat) {
        NonNullList<ItemStack> items = NonNullList.withSize(SLOTS, ItemStack.EMPTY);
        // Copies into the preset list, so unused slots stay empty and the list is always 18 long.
        ModAttachments.STORAGE.get(cat).copyInto(items);
        return items;
    }

    /**
     * Store {@code items} back as the cat's storage.
     */
    public static void write(Cat cat, NonNullList<ItemStack> items) {
        ModAttachments.STORAGE.set(cat, ItemContainerContents.fromItems(items));
    }

    /**
     * Merge a stack into the cat's storage: top up stacks
     * already in there first, then settle whatever is left into an empty slot.
     *
     * @return what did not fit (empty when the cat had room for all of it)
     */
    public static ItemStack insert(Cat cat, ItemStack stack) {
        // Refused while a screen has the storage open, so the menu's copy isn't overwritten by
        // this write.
        if (isOpen(cat) || stack.isEmpty()) {
            return stack; // storage open in a screen, or nothing to put away
        }
        NonNullList<ItemStack> items = read(cat);
        // Worked on a copy, so the caller's stack is never changed.
        ItemStack remaining = stack.copy();
        for (ItemStack existing : items) {
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, remaining)) {
                // A stack of 60 in a slot of 64 takes 4 of the incoming items.
                int moved = Math.min(remaining.getCount(), existing.getMaxStackSize() - existing.getCount());
                existing.grow(moved);
                remaining.shrink(moved);
                if (remaining.isEmpty()) {
                    break;
                }
            }
        }
        for (int i = 0; i < items.size() && !remaining.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                // The whole remainder goes into the first empty slot, with no split by stack size.
                items.set(i, remaining);
                remaining = ItemStack.EMPTY;
            }
        }
        write(cat, items);
        return remaining;
    }
}
