package com.pelratro.dressupcats.equipment;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Dyeing rules for cat equipment. */
public final class CatDyes {
	public static boolean canDye(ItemStack stack) {
		if (stack.getItem() instanceof CatEquipmentItem item) return item.isDyeable();
		// Of vanilla items only leather helmets and chestplates take dye.
		return stack.is(Items.LEATHER_HELMET) || stack.is(Items.LEATHER_CHESTPLATE);
	}

	public static boolean isDye(ItemStack stack) {
		return stack.has(DataComponents.DYE);
	}

	/**
	 * The color to render {@code equipment} with when dyed by {@code dye}, or the equipment's own tint when the dye
	 * can't be applied to it.
	 */
	public static int tint(ItemStack equipment, ItemStack dye) {
		DyeColor color = dye.get(DataComponents.DYE);
		if (color == null || !canDye(equipment)) return CatWearables.getTintColor(equipment);
		// Alpha forced opaque so the dye color renders fully.
		return ARGB.opaque(color.getTextureDiffuseColor());
	}

	private CatDyes() {}
}
