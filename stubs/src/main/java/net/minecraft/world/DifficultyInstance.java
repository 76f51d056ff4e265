// Stand-in for Minecraft's DifficultyInstance, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world;

public class DifficultyInstance {
}
