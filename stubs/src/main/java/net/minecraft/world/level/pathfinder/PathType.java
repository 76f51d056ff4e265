// Stand-in for Minecraft's PathType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    WATER
}
