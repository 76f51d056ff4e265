// Stand-in for Minecraft's Biome, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.biome;

public class Biome {
}
