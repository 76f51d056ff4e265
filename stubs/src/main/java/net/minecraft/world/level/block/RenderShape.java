// Stand-in for Minecraft's RenderShape, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
