// Stand-in for Minecraft's FeatureFlagSet, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
