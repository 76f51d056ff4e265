// Stand-in for Minecraft's CubeDeformation, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {}
