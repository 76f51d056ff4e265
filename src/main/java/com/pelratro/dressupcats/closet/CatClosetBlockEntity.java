package com.pelratro.dressupcats.closet;

import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

/** The closet's storage: one slot per clothing kind, in ModItems.EQUIPMENT order. */
public class CatClosetBlockEntity extends BlockEntity implements Container {
	/**
	 * Key of the stack list in the saved data.
	 */
	private static final String ITEMS_KEY = "Items";

	// Item kind to slot, built on first use because the items register after this class loads.
	private static @Nullable Map<Item, Integer> slots;

	/**
	 * Sized from the equipment list when the entity is built.
	 */
	private final NonNullList<ItemStack> items = NonNullList.withSize(size(), ItemStack.EMPTY);

	public CatClosetBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlocks.CAT_CLOSET_ENTITY.get(), pos, state);
	}

	/** Number of closet slots, one per clothing kind. */
	public static int size() {
		// Reordering or lengthening the list moves slot numbers, but saves still load, since they
		// store no slot.
		return ModItems.EQUIPMENT.size();
	}

	/** The clothing kind that the slot holds. */
	public static Item itemAt(int slot) {
		return ModItems.EQUIPMENT.get(slot).get();
	}

	/** The slot for the stack's kind, or -1 when the closet doesn't take it (empty stacks included). */
	public static int slotFor(ItemStack stack) {
		// Built once and kept for all closets, so kinds added to EQUIPMENT after first use get no
		// slot.
		if (slots == null) {
			Map<Item, Integer> map = new HashMap<>();
			// A kind listed twice keeps its last index.
			for (int i = 0; i < size(); i++) map.put(itemAt(i), i);
			slots = map;
		}
		return slots.getOrDefault(stack.getItem(), -1);
	}

	@Override
	public int getContainerSize() {
		return size();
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
		ItemStack taken = items.get(slot).split(amount);
		if (!taken.isEmpty()) setChanged();
		return taken;
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack taken = items.get(slot);
		items.set(slot, ItemStack.EMPTY);
		return taken;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		stack.limitSize(getMaxStackSize(stack));
		items.set(slot, stack);
		setChanged();
	}

	@Override
	public boolean canPlaceItem(int slot, ItemStack stack) {
		// Each slot takes only its own kind, so quick moves and hoppers can't put a piece in the
		// wrong slot.
		return stack.is(itemAt(slot));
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
		// Each stack goes back to the slot of its kind, so adding new kinds doesn't shift old saves.
		input.read(ITEMS_KEY, ItemStack.CODEC.listOf()).ifPresent(list -> list.forEach(stack -> {
			int slot = slotFor(stack);
			// Stacks of kinds no longer listed are dropped on load. A second stack of the same
			// kind replaces the first.
			if (slot >= 0) items.set(slot, stack);
		}));
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		// Saved as a plain list of the stacks held, without slot numbers.
		output.store(ITEMS_KEY, ItemStack.CODEC.listOf(), items.stream().filter(stack -> !stack.isEmpty()).toList());
	}
}
