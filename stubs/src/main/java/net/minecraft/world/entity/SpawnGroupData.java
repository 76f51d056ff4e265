// Stand-in for Minecraft's SpawnGroupData, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
