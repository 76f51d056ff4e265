/*
 * Makes the item form of the cat doll a single-stack, fire-resistant block item, and names it
 * after the cat stored in its snapshot component.
 */
package com.pelratro.dressupcats.doll;

import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.registry.ModDataComponents;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class CatDollItem extends BlockItem {
	public CatDollItem(Block block, Item.Properties properties) {
		super(block, properties.stacksTo(1).fireResistant());
	}

	/** A doll item stack holding {@code snapshot}. */
	public static ItemStack create(CatDollItem item, CatSnapshot snapshot) {
		ItemStack stack = new ItemStack(item);
		stack.set(ModDataComponents.CAT_SNAPSHOT.get(), snapshot);
		return stack;
	}

	@Override
	public Component getName(ItemStack stack) {
		CatSnapshot snapshot = stack.get(ModDataComponents.CAT_SNAPSHOT.get());
		// With no snapshot the plain block-item name is used. Otherwise the translatable key gets
		// snapshot.name() as its argument.
		return snapshot == null
			? super.getName(stack)
			: Component.translatable("item.dressupcats.cat_doll.named", snapshot.name());
	}
}
