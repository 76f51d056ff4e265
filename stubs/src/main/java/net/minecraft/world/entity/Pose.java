// Stand-in for Minecraft's Pose, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
