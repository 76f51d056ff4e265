// Stand-in for Minecraft's TooltipDisplay, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.component;

/**
 * Holds nothing, unlike Minecraft's TooltipDisplay, which records hidden components.
 */
public final class TooltipDisplay {
}
