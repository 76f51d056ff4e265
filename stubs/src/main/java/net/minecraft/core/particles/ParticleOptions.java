// Stand-in for Minecraft's ParticleOptions, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
