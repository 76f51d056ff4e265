// Stand-in for Minecraft's Enchantable, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.enchantment;

/**
 * Accepts any value; Minecraft's Enchantable throws unless it is positive.
 */
public record Enchantable(int value) {
}
