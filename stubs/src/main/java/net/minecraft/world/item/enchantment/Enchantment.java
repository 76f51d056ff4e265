// Stand-in for Minecraft's Enchantment, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.component.DataComponentType;

/** An enchantment is its effects, keyed by the effect component types of EnchantmentEffectComponents. */
public record Enchantment(Map<DataComponentType<?>, Object> effects) {
}
