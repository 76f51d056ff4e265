// Stand-in for Minecraft's ItemDisplayContext, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
