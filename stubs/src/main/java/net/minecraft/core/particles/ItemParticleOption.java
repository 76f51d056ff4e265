// Stand-in for Minecraft's ItemParticleOption, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> getType, Item item) implements ParticleOptions {
}
