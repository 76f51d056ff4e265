package com.pelratro.dressupcats.bowl;

import com.pelratro.dressupcats.registry.ModMenus;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The bowl screen: one row of five fish slots over the player inventory, like a hopper. */
public class CatFoodBowlMenu extends AbstractContainerMenu {
    /**
     * GUI pixels. Slots sit 18 px apart, so x runs 44, 62, 80, 98, 116.
     */
    private static final int SLOTS_X = 44;
    private static final int SLOTS_Y = 20;
    /**
     * Top of the player's main inventory. It must match the background texture.
     */
    private static final int PLAYER_INVENTORY_Y = 51;

    private final Container bowl;

    /**
     * Client side: the real contents arrive by menu sync into this local container.
     */
    public CatFoodBowlMenu(int id, Inventory inventory) {
        // Client-side container sized like the bowl, with the same fish-only rule.
        this(id, inventory, new SimpleContainer(CatFoodBowlBlockEntity.SIZE) {
            @Override
            public boolean canPlaceItem(int slot, ItemStack stack) {
                return stack.is(ItemTags.FISHES);
            }
        });
    }

    public CatFoodBowlMenu(int id, Inventory inventory, Container bowl) {
        super(ModMenus.CAT_FOOD_BOWL.get(), id);
        this.bowl = bowl;
        // Paired with stopOpen in removed.
        bowl.startOpen(inventory.player);

        // Bowl slots take menu indexes 0 to SIZE - 1, and quickMoveStack depends on that order.
        for (int i = 0; i < CatFoodBowlBlockEntity.SIZE; i++) {
            addSlot(new Slot(bowl, i, SLOTS_X + i * 18, SLOTS_Y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return bowl.canPlaceItem(getContainerSlot(), stack);
                }
            });
        }
        // Player slots follow, from index SIZE up.
        addStandardInventorySlots(inventory, 8, PLAYER_INVENTORY_Y);
    }

    @Override
    public boolean stillValid(Player player) {
        return bowl.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        bowl.stopOpen(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        // EMPTY tells the caller there is nothing more to move.
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        // Bowl slots move to the player inventory, filling from its last slot; anything else goes
        // into the bowl, where mayPlace lets only fish in.
        boolean moved = index < CatFoodBowlBlockEntity.SIZE
                ? moveItemStackTo(stack, CatFoodBowlBlockEntity.SIZE, slots.size(), true)
                : moveItemStackTo(stack, 0, CatFoodBowlBlockEntity.SIZE, false);
        // EMPTY here ends the shift-click loop when nothing could move.
        if (!moved) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            // A fully moved stack clears the slot. A partial move only marks the slot changed.
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }
}
