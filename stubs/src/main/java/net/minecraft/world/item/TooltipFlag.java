// Stand-in for Minecraft's TooltipFlag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item;

/**
 * Declares no methods, unlike Minecraft's TooltipFlag, which has isAdvanced.
 */
public interface TooltipFlag {
}
