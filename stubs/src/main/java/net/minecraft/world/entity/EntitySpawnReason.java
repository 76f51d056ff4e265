// Stand-in for Minecraft's EntitySpawnReason, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, BREEDING, COMMAND, LOAD, SPAWN_ITEM_USE
}
