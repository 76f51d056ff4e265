// Stand-in for Minecraft's ParticleTypes, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = simple("campfire_cosy_smoke");
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>());
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType HAPPY_VILLAGER = simple("happy_villager");
    public static final SimpleParticleType HEART = simple("heart");
    public static final ParticleType<ItemParticleOption> ITEM = register("item", new ParticleType<>());
    public static final SimpleParticleType ITEM_SLIME = simple("item_slime");
    public static final SimpleParticleType POOF = simple("poof");
    public static final SimpleParticleType SMALL_FLAME = simple("small_flame");
    public static final SimpleParticleType SMOKE = simple("smoke");
    public static final SimpleParticleType SOUL = simple("soul");
    public static final SimpleParticleType SPLASH = simple("splash");

    private static SimpleParticleType simple(String name) {
        return register(name, new SimpleParticleType());
    }

    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), type);
    }

    private ParticleTypes() {}
}
