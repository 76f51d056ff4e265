// Stand-in for Minecraft's SimpleParticleType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.particles;

/**
 * Minecraft's takes an override-limiter flag and codecs; this has neither.
 */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override
    public SimpleParticleType getType() {
        return this;
    }
}
