/*
 * Lets enchantment effects visit a cat's worn items. For a cat with non-empty equipment, the
 * visitor runs on each CatSlot's stack together with that slot's equipment slot.
 */
package com.pelratro.dressupcats.equipment;

import com.pelratro.dressupcats.registry.ModAttachments;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Runs an enchantment visitor over everything a cat wears.
 */
public final class CatEnchantments {
	public static void forEachWorn(LivingEntity target, EnchantmentHelper.EnchantmentInSlotVisitor visitor) {
		// A non-cat target, a cat without the attachment, or one with empty contents returns
		// without visiting anything.
		if (!(target instanceof Cat cat)) return;
		ItemContainerContents contents = ModAttachments.EQUIPMENT.getOrNull(cat);
		if (contents == null || contents.equals(ItemContainerContents.EMPTY)) return;
		NonNullList<ItemStack> items = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
		contents.copyInto(items);

		for (CatSlot slot : CatSlot.values()) {
			EnchantmentHelper.runIterationOnItem(items.get(slot.index()), slot.equipmentSlot(), cat, visitor);
		}
	}

	private CatEnchantments() {}
}
