// Stand-in for Minecraft's MobEffect, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.effect;

public class MobEffect {
}
