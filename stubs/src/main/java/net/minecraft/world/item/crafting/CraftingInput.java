// Stand-in for Minecraft's CraftingInput, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/**
 * No width or height, unlike Minecraft's CraftingInput.
 */
public record CraftingInput(List<ItemStack> items) implements RecipeInput {
}
