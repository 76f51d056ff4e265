// Stand-in for Minecraft's ParticleType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.particles;

/**
 * Concrete and empty here; Minecraft's is abstract and supplies codecs.
 */
public class ParticleType<T extends ParticleOptions> {
}
