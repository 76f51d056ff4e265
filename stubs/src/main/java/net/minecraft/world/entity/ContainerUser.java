// Stand-in for Minecraft's ContainerUser, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public interface ContainerUser {
}
