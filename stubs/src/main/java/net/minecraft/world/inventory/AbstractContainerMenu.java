// Stand-in for Minecraft's AbstractContainerMenu, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.util.Prediction;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

/** A menu's slots, data slots and the stack the cursor carries, with the game's click rules. */
public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final @Nullable MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int slotId) {
        return slots.get(slotId);
    }

    protected DataSlot addDataSlot(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    /** The 27 main inventory slots in three rows, then the hotbar 58 pixels below the first row. */
    protected void addStandardInventorySlots(Container inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, x + col * 18, y + 58));
    }

    public abstract ItemStack quickMoveStack(Player player, int slotIndex);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int buttonId) {
        return false;
    }

    public ItemStack getCarried() {
        return carried;
    }

    /** What the server sends its client copy: every slot's stack, the carried stack and the data slots. */
    public void sendAllDataToRemote(AbstractContainerMenu remote) {
        // This copies straight into the given client menu, whereas Minecraft's sendAllDataToRemote
        // takes no argument and sends this data through the menu's synchronizer as packets.
        for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) remote.slots.get(i).set(slots.get(i).getItem().copy());
        remote.carried = carried.copy();
        for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) remote.dataSlots.get(i).set(dataSlots.get(i).get());
    }

    /** Gives the carried stack back to the player when the menu closes. */
    public void removed(Player player) {
        // The carried stack always goes back to the inventory here, on client copies too;
        // Minecraft does this only for a server player, and drops the stack when that player is
        // dead or has left.
        if (!carried.isEmpty()) {
            player.getInventory().placeItemBackInInventory(carried, Prediction.SERVER_ONLY);
            carried = ItemStack.EMPTY;
        }
    }

    /** PICKUP: button 0 takes or places the whole stack, button 1 half or one. QUICK_MOVE: shift-click until nothing moves. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A click outside any slot is ignored here; in Minecraft a PICKUP click outside the window
        // drops the carried stack.
        if (slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            return;
        }
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) carried = insert(slot, carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                ItemStack taken = slot.remove(button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2);
                if (!taken.isEmpty()) {
                    carried = taken;
                    slot.onTake(player, taken);
                }
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = insert(slot, carried, button == 0 ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    slot.setByPlayer(carried);
                    carried = inSlot;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                ItemStack taken = slot.remove(Math.min(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount()));
                if (!taken.isEmpty()) {
                    carried.grow(taken.getCount());
                    slot.onTake(player, taken);
                }
            }
        }
        slot.setChanged();
    }

    /** Puts up to {@code count} of the stack into the slot as far as it allows; gives back the rest. */
    private static ItemStack insert(Slot slot, ItemStack stack, int count) {
        if (stack.isEmpty() || !slot.mayPlace(stack)) return stack;
        ItemStack inSlot = slot.getItem();
        int n = Math.min(Math.min(count, stack.getCount()), slot.getMaxStackSize(stack) - inSlot.getCount());
        if (n <= 0) return stack;
        if (inSlot.isEmpty()) {
            slot.setByPlayer(stack.split(n));
        } else if (ItemStack.isSameItemSameComponents(inSlot, stack)) {
            stack.shrink(n);
            inSlot.grow(n);
            slot.setByPlayer(inSlot);
        }
        return stack.isEmpty() ? ItemStack.EMPTY : stack;
    }

    /** Merges into matching stacks of slots start..end-1 first, then the first empty slot that takes it. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            ItemStack target = slot.getItem();
            if (!target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)) {
                int max = slot.getMaxStackSize(target);
                int n = Math.min(stack.getCount(), max - target.getCount());
                if (n > 0) {
                    stack.shrink(n);
                    target.grow(n);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = slots.get(i);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                return true;
            }
        }
        return moved;
    }
}
