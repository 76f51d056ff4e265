/*
 * Turns the stacks in a cat's equipment attachment into attribute modifiers on the cat. The
 * three-argument update compares a previous and a current contents slot by slot: it removes each
 * modifier the old stack gave and adds each one the new stack gives. forEachModifier makes every
 * modifier id specific to the slot, so the same item worn in two slots adds two separate
 * modifiers.
 */
package com.pelratro.dressupcats.equipment;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.registry.ModAttachments;

import java.util.Locale;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Feeds a cat's equipment into its attribute modifiers, removing the old equipment's modifiers and adding the new
 * ones.
 */
public final class CatArmor {
	/** Applies the modifiers of everything the cat currently wears. */
	public static void update(Cat cat) {
		// Empty previous contents means nothing is removed. Because adding replaces any modifier
		// with the same id, calling this again on unchanged equipment updates values instead of
		// stacking them.
		update(cat, ItemContainerContents.EMPTY, ModAttachments.EQUIPMENT.get(cat));
	}

	public static void update(Cat cat, ItemContainerContents previous, ItemContainerContents current) {
		// Both contents are expanded into lists of CatSlot.COUNT stacks so each slot can be read
		// by index; slots the contents don't fill stay empty.
		NonNullList<ItemStack> old = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
		previous.copyInto(old);
		NonNullList<ItemStack> now = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
		current.copyInto(now);

		for (CatSlot slot : CatSlot.values()) {
			// Within each slot, removal runs before adding. When the old and new stacks yield the
			// same id, the new modifier is what remains.
			forEachModifier(old.get(slot.index()), slot, (attribute, modifier) -> {
				AttributeInstance instance = cat.getAttribute(attribute);
				if (instance != null) {
					instance.removeModifier(modifier.id());
				}
			});
			forEachModifier(now.get(slot.index()), slot, (attribute, modifier) -> {
				AttributeInstance instance = cat.getAttribute(attribute);
				if (instance != null) {
					instance.addOrUpdateTransientModifier(modifier);
				}
			});
		}
	}

	private static void forEachModifier(ItemStack stack, CatSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
		// For example, a modifier with id ns:path becomes the mod id equipment/<slot>/ns/path, and
		// the armor bonus becomes equipment/<slot>/armor.
		String prefix = "equipment/" + slot.name().toLowerCase(Locale.ROOT) + "/";
		BiConsumer<Holder<Attribute>, AttributeModifier> namespaced = (attribute, modifier) -> consumer.accept(attribute, new AttributeModifier(
			DressUpCats.id(prefix + modifier.id().getNamespace() + "/" + modifier.id().getPath()),
			modifier.amount(),
			modifier.operation()
		));

		// The mod's own equipment gives its armor value plus enchantment modifiers. Any other item
		// counts only when CatWearables.fits it to this slot, and then gives its own attribute
		// modifiers for the mapped equipment slot.
		if (stack.getItem() instanceof CatEquipmentItem item) {
			if (item.getArmor() > 0) {
				consumer.accept(Attributes.ARMOR, new AttributeModifier(DressUpCats.id(prefix + "armor"), item.getArmor(), AttributeModifier.Operation.ADD_VALUE));
			}
			EnchantmentHelper.forEachModifier(stack, slot.equipmentSlot(), namespaced);
		} else if (CatWearables.fits(stack, slot)) {
			stack.forEachModifier(slot.equipmentSlot(), namespaced);
		}
	}

	private CatArmor() {}
}
