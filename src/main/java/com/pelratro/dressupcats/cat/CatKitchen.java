package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.equipment.CatWorkSets;
import com.pelratro.dressupcats.menu.CatInventory;
import com.pelratro.dressupcats.registry.ModAttachments;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmokingRecipe;

/**
 * Cooks the item in a chef cat's {@link ModAttachments#COOKING cook slot} using the
 * {@linkplain RecipeType#SMOKING smoker's} recipes, at half the smoker's speed, and puts the result
 * into the cat's storage.
 */
public final class CatKitchen {
    /**
     * A cached lookup, so ticking the same food every tick reuses the last matching recipe.
     */
    private static final RecipeManager.CachedCheck<SingleRecipeInput, SmokingRecipe> RECIPES =
            RecipeManager.createCheck(RecipeType.SMOKING);

    /** The smoking recipe for this stack, or empty when it doesn't cook at all. */
    public static Optional<RecipeHolder<SmokingRecipe>> recipe(ServerLevel level, ItemStack food) {
        if (food.isEmpty()) {
            return Optional.empty();
        }
        return RECIPES.getRecipeFor(new SingleRecipeInput(food), level);
    }

    /** Twice the smoking time. */
    public static int cookTime(RecipeHolder<SmokingRecipe> recipe) {
        // A smoker recipe of 100 ticks takes the cat 200 ticks.
        return recipe.value().cookingTime() * 2;
    }

    /** Advance the cooking by one tick; on a finished dish, put it in the cat's storage. */
    public static void tick(ServerLevel level, Cat cat) {
        // Only one item of the cook slot is looked up and cooked at a time; the rest of the stack
        // waits.
        ItemStack food = ModAttachments.COOKING.get(cat).copyOne();
        if (food.isEmpty() || !CatWorkSets.isChef(cat)) {
            return; // only a chef cat cooks
        }
        Optional<RecipeHolder<SmokingRecipe>> recipe = recipe(level, food);
        // The stored cook time is kept, so progress resumes if a cookable item returns.
        if (recipe.isEmpty()) {
            return; // something the smoker can't cook: leave the timer be
        }

        int required = cookTime(recipe.get());
        int done = ModAttachments.COOK_TIME.get(cat);
        // Time is counted up to the required value first; the dish is made on the tick after it is
        // reached.
        if (done < required) {
            ModAttachments.COOK_TIME.set(cat, ++done);
            sizzle(level, cat);
            return;
        }

        ItemStack dish = recipe.get().value().assemble(new SingleRecipeInput(food));
        CatInventory inventory = CatInventory.of(cat);
        ItemStack leftover = inventory.insertIntoStorage(dish);
        // Only a wholly refused dish keeps the food in the slot; a partial fit still consumes the
        // ingredient.
        if (leftover.getCount() == dish.getCount()) {
            return; // no room in storage: the cat waits with the finished dish
        }
        if (!leftover.isEmpty()) {
            cat.spawnAtLocation(level, leftover); // whatever didn't fit falls at the cat's feet
        }
        // The ingredient is removed and the timer reset only after part of the dish has been
        // stored.
        inventory.removeItem(CatInventory.COOK_SLOT, 1);
        inventory.setChanged();
        ModAttachments.COOK_TIME.set(cat, 0);
        level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                SoundEvents.CAMPFIRE_CRACKLE, SoundSource.NEUTRAL, 0.6f, 1.4f);
    }

    /**
     * Random cooking effects above the cat: now and then a {@linkplain ParticleTypes#CAMPFIRE_COSY_SMOKE
     * plume of smoke}, small smoke puffs, the smoker sound and a campfire crackle.
     */
    private static void sizzle(ServerLevel level, Cat cat) {
        RandomSource random = cat.getRandom();
        double x = cat.getX();
        // Near the top of the cat's box, where a chef hat would sit.
        double y = cat.getY() + cat.getBbHeight() * 0.95;
        double z = cat.getZ();
        // Roughly one tick in 12 a plume, 1 in 4 a puff, 1 in 30 the smoker sound, 1 in 25 a
        // crackle.
        if (random.nextInt(12) == 0) {
            // A count of 0 makes the offsets a direction and the last value its speed, so the
            // plume drifts straight up.
            level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    x + random.nextGaussian() * 0.05, y, z + random.nextGaussian() * 0.05,
                    0, 0.0, 0.05, 0.0, 1.0);
        }
        if (random.nextInt(4) == 0) {
            level.sendParticles(ParticleTypes.SMOKE, x, y, z, 1, 0.1, 0.02, 0.1, 0.01);
        }
        if (random.nextInt(30) == 0) {
            level.playSound(null, x, y, z, SoundEvents.SMOKER_SMOKE, SoundSource.NEUTRAL,
                    0.6f, 0.9f + random.nextFloat() * 0.3f);
        }
        if (random.nextInt(25) == 0) {
            level.playSound(null, x, y, z, SoundEvents.CAMPFIRE_CRACKLE, SoundSource.NEUTRAL,
                    0.5f + random.nextFloat() * 0.3f, 0.6f + random.nextFloat() * 0.7f);
        }
    }

    /** How close the cooking is to a finished dish, 0..1. */
    public static float progress(ServerLevel level, Cat cat) {
        // Clamped to 1, because the counter can sit at the required value while the dish waits for
        // room.
        return recipe(level, ModAttachments.COOKING.get(cat).copyOne())
                .map(recipe -> Math.min(1f, (float) ModAttachments.COOK_TIME.get(cat) / cookTime(recipe)))
                .orElse(0f);
    }

    private CatKitchen() {
    }
}
