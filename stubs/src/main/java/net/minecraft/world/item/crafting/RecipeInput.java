// Stand-in for Minecraft's RecipeInput, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

/**
 * Declares no methods, unlike Minecraft's RecipeInput, which has getItem and size.
 */
public interface RecipeInput {
}
