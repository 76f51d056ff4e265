// Stand-in for Minecraft's ClickType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
