// Stand-in for Minecraft's ShapelessRecipe, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Matches when each ingredient takes a different stack of the grid and no stack is left over. */
public class ShapelessRecipe implements Recipe<CraftingInput> {
    private final List<Predicate<ItemStack>> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(List<Predicate<ItemStack>> ingredients, ItemStack result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> left = new ArrayList<>(input.items().stream().filter(stack -> !stack.isEmpty()).toList());
        for (Predicate<ItemStack> ingredient : ingredients) {
            int i = 0;
            while (i < left.size() && !ingredient.test(left.get(i))) i++;
            if (i == left.size()) return false;
            left.remove(i);
        }
        return left.isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        return result.copy();
    }

    @Override
    public RecipeType<ShapelessRecipe> getType() {
        return RecipeType.CRAFTING;
    }
}
