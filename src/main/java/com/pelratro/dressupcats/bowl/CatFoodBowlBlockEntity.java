/*
 * Keeps five stacks of fish that menus, hoppers and other inventory code reach through the
 * Container methods, while cats take single fish through takeFish. Each change that goes through
 * setChanged also rewrites the block's FILLED state to match whether any slot holds something. On
 * save, the non-empty stacks are written as a plain list, and on load they are read back into the
 * slots in order.
 */
package com.pelratro.dressupcats.bowl;

import com.pelratro.dressupcats.registry.ModBlocks;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** The bowl's fish, which cats nearby come and eat one at a time. */
public class CatFoodBowlBlockEntity extends BlockEntity implements Container {
    /** Five slots, laid out like a hopper. */
    public static final int SIZE = 5;
    private static final String ITEMS_KEY = "Items";

    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public CatFoodBowlBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.CAT_FOOD_BOWL_ENTITY.get(), pos, state);
    }

    /** Takes one fish out of the bowl, or gives EMPTY when the bowl is empty. */
    public ItemStack takeFish() {
        // Slots are scanned from slot 0, so the first non-empty slot is used. For example, with
        // slots [empty, 3 cod, 2 salmon], this returns 1 cod and leaves 2 cod in slot 1.
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) {
                // split shrinks the stored stack in place, so the slot loses the fish without a
                // setItem call.
                ItemStack fish = stack.split(1);
                // When this takes the last fish, the override below sets FILLED to false.
                setChanged();
                return fish;
            }
        }
        return ItemStack.EMPTY;
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Every change (menu, hopper, a cat eating) passes here, so FILLED always matches the
        // contents.
        boolean filled = !isEmpty();
        // level is null until the block entity is placed in a world. Comparing first means the
        // block is only set, with its updates, when FILLED actually flips.
        if (level != null && getBlockState().getValue(CatFoodBowlBlock.FILLED) != filled) {
            level.setBlock(worldPosition, getBlockState().setValue(CatFoodBowlBlock.FILLED, filled), Block.UPDATE_ALL);
        }
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        // split takes at most amount items from the stored stack and leaves the rest in the slot.
        // An empty slot gives EMPTY and skips setChanged.
        ItemStack taken = items.get(slot).split(amount);
        if (!taken.isEmpty()) {
            setChanged();
        }
        return taken;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // The stack itself is handed out and the slot is cleared, without calling setChanged.
        ItemStack taken = items.get(slot);
        items.set(slot, ItemStack.EMPTY);
        return taken;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The stack is trimmed to the allowed stack size before it is stored.
        stack.limitSize(getMaxStackSize(stack));
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // The bowl holds fish only.
        return stack.is(ItemTags.FISHES);
    }

    @Override
    public boolean stillValid(Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    @Override
    public void clearContent() {
        Collections.fill(items, ItemStack.EMPTY);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.read(ITEMS_KEY, ItemStack.CODEC.listOf()).ifPresent(list -> {
            // Saves carry no slot numbers, so stacks fill slots 0, 1 and so on. Stacks saved from
            // slots 1 and 3 come back in slots 0 and 1, and any past the fifth are dropped.
            for (int i = 0; i < list.size() && i < SIZE; i++) {
                items.set(i, list.get(i));
            }
        });
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Saved as a plain list of the stacks held; empty slots are left out.
        output.store(ITEMS_KEY, ItemStack.CODEC.listOf(), items.stream().filter(stack -> !stack.isEmpty()).toList());
    }
}
