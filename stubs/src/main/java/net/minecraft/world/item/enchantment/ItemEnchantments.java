// Stand-in for Minecraft's ItemEnchantments, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;

/** The enchantments on a stack with their levels. */
public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
}
