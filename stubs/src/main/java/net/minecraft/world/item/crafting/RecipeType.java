// Stand-in for Minecraft's RecipeType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmokingRecipe> SMOKING = register("smoking");
    /**
     * Typed as ShapelessRecipe; Minecraft types crafting by CraftingRecipe.
     */
    RecipeType<ShapelessRecipe> CRAFTING = register("crafting");

    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, Identifier.withDefaultNamespace(name), new RecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        });
    }
}
