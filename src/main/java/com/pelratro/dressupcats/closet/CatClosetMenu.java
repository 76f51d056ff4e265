package com.pelratro.dressupcats.closet;

import com.pelratro.dressupcats.registry.ModMenus;

import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The closet screen: one slot per stored item kind, six rows tall, scrolled by {@code clickMenuButton}.
 * A shift-click from the player inventory puts the stack into the one closet slot for its item, whether that slot is
 * scrolled into view or not.
 */
public class CatClosetMenu extends AbstractContainerMenu {
	public static final int COLUMNS = 9;
	public static final int ROWS = 6;
	/**
	 * Number of visible closet slots; the first VISIBLE menu slots are the closet view and every
	 * later index is the player inventory.
	 */
	public static final int VISIBLE = COLUMNS * ROWS;

	public static final int SLOTS_X = 8;
	public static final int SLOTS_Y = 18;
	/**
	 * Player inventory starts 14 pixels under the last closet row: 18 + 6 * 18 + 14 = 140.
	 */
	public static final int PLAYER_INVENTORY_Y = SLOTS_Y + ROWS * 18 + 14;

	private final Container closet;
	private int firstRow;

	public CatClosetMenu(int id, Inventory inventory) {
		// Client-side container sized like the closet, accepting in each slot only that slot's
		// item kind.
		this(id, inventory, new SimpleContainer(CatClosetBlockEntity.size()) {
			@Override
			public boolean canPlaceItem(int slot, ItemStack stack) {
				return stack.is(CatClosetBlockEntity.itemAt(slot));
			}
		});
	}

	public CatClosetMenu(int id, Inventory inventory, Container closet) {
		super(ModMenus.CAT_CLOSET.get(), id);
		this.closet = closet;
		// Paired with stopOpen in removed, so every open is matched by one close.
		closet.startOpen(inventory.player);

		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				addSlot(new ScrollSlot(row * COLUMNS + column, SLOTS_X + column * 18, SLOTS_Y + row * 18));
			}
		}
		addStandardInventorySlots(inventory, SLOTS_X, PLAYER_INVENTORY_Y);
	}

	/**
	 * The highest row that scrolling can bring to the top of the view.
	 */
	public static int maxFirstRow() {
		// Rows needed for all kinds minus the six shown; for example 70 kinds need 8 rows, so the
		// top row can be 0 to 2. A closet of six rows or fewer never scrolls.
		return Math.max(0, Mth.positiveCeilDiv(CatClosetBlockEntity.size(), COLUMNS) - ROWS);
	}

	public int firstRow() {
		return firstRow;
	}

	public void scrollTo(int row) {
		// Any button id becomes a row in range, so an out-of-range click can't scroll past the
		// end.
		firstRow = Mth.clamp(row, 0, maxFirstRow());
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		scrollTo(id);
		return true;
	}

	@Override
	public boolean stillValid(Player player) {
		return closet.stillValid(player);
	}

	@Override
	public void removed(Player player) {
		super.removed(player);
		closet.stopOpen(player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;

		ItemStack stack = slot.getItem();
		ItemStack copy = stack.copy();

		if (index < VISIBLE) {
			// From the closet view, fills the player inventory starting from its last slot.
			if (!moveItemStackTo(stack, VISIBLE, slots.size(), true)) {
				return ItemStack.EMPTY;
			}
		} else {
			// A negative index means the item has no closet slot and nothing moves.
			int target = CatClosetBlockEntity.slotFor(stack);
			if (target < 0) {
				return ItemStack.EMPTY;
			}

			ItemStack existing = closet.getItem(target);
			if (existing.isEmpty()) {
				// An empty closet slot takes at most one full stack, capped by both the item and
				// the container.
				int room = Math.min(stack.getMaxStackSize(), closet.getMaxStackSize(stack));
				closet.setItem(target, stack.split(room));
			} else if (ItemStack.isSameItemSameComponents(existing, stack)) {
				// Room left on top of a matching stack; a full slot moves nothing.
				int room = Math.min(existing.getMaxStackSize(), closet.getMaxStackSize(existing)) - existing.getCount();
				if (room <= 0) {
					return ItemStack.EMPTY;
				}
				existing.grow(stack.split(room).getCount());
				closet.setChanged();
			} else {
				// A different stack of the same kind (other components) stays put, since each kind
				// has just one closet slot.
				return ItemStack.EMPTY;
			}
		}

		if (stack.isEmpty()) {
			slot.setByPlayer(ItemStack.EMPTY);
		} else {
			slot.setChanged();
		}
		// Nothing moved when the count is unchanged.
		return copy.getCount() == stack.getCount() ? ItemStack.EMPTY : copy;
	}

	/**
	 * A visible slot whose closet index is its position offset by the scroll position, so the visible rows can show
	 * any part of the closet.
	 */
	private class ScrollSlot extends Slot {
		private final int position;

		ScrollSlot(int position, int x, int y) {
			super(closet, position, x, y);
			this.position = position;
		}

		private int target() {
			// Row 0 of the view maps to closet row firstRow; with firstRow 2, position 10 targets
			// 2 * 9 + 10 = 28.
			return firstRow * COLUMNS + position;
		}

		private boolean inRange() {
			// Slots past the closet's last kind show nothing, take nothing and are inactive.
			return target() < CatClosetBlockEntity.size();
		}

		/** The item kind this slot currently stands for, or empty past the end of the closet. */
		public ItemStack kind() {
			return inRange() ? CatClosetBlockEntity.itemAt(target()).getDefaultInstance() : ItemStack.EMPTY;
		}

		@Override
		public ItemStack getItem() {
			return inRange() ? closet.getItem(target()) : ItemStack.EMPTY;
		}

		@Override
		public void set(ItemStack stack) {
			if (inRange()) {
				closet.setItem(target(), stack);
				setChanged();
			}
		}

		@Override
		public ItemStack remove(int amount) {
			return inRange() ? closet.removeItem(target(), amount) : ItemStack.EMPTY;
		}

		@Override
		public boolean mayPlace(ItemStack stack) {
			return inRange() && closet.canPlaceItem(target(), stack);
		}

		@Override
		public int getContainerSlot() {
			// Reports the scrolled index, not the fixed position this slot was built with.
			return target();
		}

		@Override
		public boolean isActive() {
			return inRange();
		}
	}

	/**
	 * The item kind the visible slot at {@code index} stands for, so it can be drawn behind an empty slot; empty past
	 * the end of the closet.
	 */
	public ItemStack kindAt(int index) {
		return ((ScrollSlot)slots.get(index)).kind();
	}
}
