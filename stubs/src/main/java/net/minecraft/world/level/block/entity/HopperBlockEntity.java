// Stand-in for Minecraft's HopperBlockEntity, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

/** Only the hopper's insertion rules, which other code reuses. */
public final class HopperBlockEntity {
    public static @Nullable Container getContainerAt(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof Container container ? container : null;
    }

    /** Slot by slot, puts as much of the stack as each slot accepts (canPlaceItem, max stack sizes); returns the rest. */
    public static ItemStack addItem(@Nullable Container source, Container destination, ItemStack stack, @Nullable Direction face) {
        // face is ignored here; Minecraft limits a WorldlyContainer to the slots open on that
        // face.
        boolean changed = false;
        for (int slot = 0; slot < destination.getContainerSize() && !stack.isEmpty(); slot++) {
            if (!destination.canPlaceItem(slot, stack)) continue;
            ItemStack in = destination.getItem(slot);
            if (in.isEmpty()) {
                int n = Math.min(stack.getCount(), destination.getMaxStackSize(stack));
                if (n > 0) {
                    destination.setItem(slot, stack.split(n));
                    changed = true;
                }
            } else if (ItemStack.isSameItemSameComponents(in, stack)) {
                int n = Math.min(stack.getCount(), destination.getMaxStackSize(in) - in.getCount());
                if (n > 0) {
                    in.grow(n);
                    stack.shrink(n);
                    changed = true;
                }
            }
        }
        if (changed) destination.setChanged();
        return stack;
    }

    private HopperBlockEntity() {}
}
