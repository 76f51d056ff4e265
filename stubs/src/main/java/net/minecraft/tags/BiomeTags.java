// Stand-in for Minecraft's BiomeTags, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> HAS_VILLAGE_PLAINS = create("has_structure/village_plains");
    public static final TagKey<Biome> HAS_VILLAGE_SNOWY = create("has_structure/village_snowy");
    public static final TagKey<Biome> HAS_VILLAGE_DESERT = create("has_structure/village_desert");
    public static final TagKey<Biome> HAS_VILLAGE_TAIGA = create("has_structure/village_taiga");
    public static final TagKey<Biome> HAS_VILLAGE_SAVANNA = create("has_structure/village_savanna");

    private static TagKey<Biome> create(String name) {
        return TagKey.create(Registries.BIOME, Identifier.withDefaultNamespace(name));
    }

    private BiomeTags() {}
}
