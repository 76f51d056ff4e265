// Stand-in for Minecraft's SmokingRecipe, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmokingRecipe implements Recipe<SingleRecipeInput> {
    private final Predicate<ItemStack> ingredient;
    private final ItemStack result;
    private final int cookingTime;

    public SmokingRecipe(Predicate<ItemStack> ingredient, ItemStack result, int cookingTime) {
        this.ingredient = ingredient;
        this.result = result;
        this.cookingTime = cookingTime;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input) {
        return result.copy();
    }

    @Override
    public RecipeType<SmokingRecipe> getType() {
        return RecipeType.SMOKING;
    }

    public int cookingTime() {
        return cookingTime;
    }
}
