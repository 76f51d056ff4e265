// Stand-in for Minecraft's SingleRecipeInput, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
}
