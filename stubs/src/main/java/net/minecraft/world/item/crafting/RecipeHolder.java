// Stand-in for Minecraft's RecipeHolder, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

/**
 * The id is an Identifier here; Minecraft keys it by ResourceKey.
 */
public record RecipeHolder<T extends Recipe<?>>(Identifier id, T value) {
}
