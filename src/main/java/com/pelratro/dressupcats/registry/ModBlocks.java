/*
 * Declares the mod's blocks and their block entity types as static suppliers, each made by a Reg
 * call that gets a name, a constructor and a function that sets the block properties. Three of the
 * five blocks also have a block entity type, built from the block supplier declared just above it.
 * Static initializers run in textual order when the class is first initialized, for example by
 * init(), so each block field is already set when its block entity line reads it.
 */
package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.bowl.CatFoodBowlBlock;
import com.pelratro.dressupcats.bowl.CatFoodBowlBlockEntity;
import com.pelratro.dressupcats.closet.CatClosetBlock;
import com.pelratro.dressupcats.closet.CatClosetBlockEntity;
import com.pelratro.dressupcats.doll.CatDollBlock;
import com.pelratro.dressupcats.doll.CatDollBlockEntity;
import com.pelratro.dressupcats.glow.CatGlowBlock;
import com.pelratro.dressupcats.milk.CatMilkDishBlock;
import com.pelratro.dressupcats.platform.Reg;

import java.util.function.Supplier;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.PushReaction;

@SuppressWarnings({"unused", "SameParameterValue"})
public final class ModBlocks {
    /**
     * These blocks pop off when pushed instead of being moved.
     */
    private static final PushReaction POPS = PushReaction.POPPED;

    // Its low strength and wool sound suit a soft block, and noOcclusion stops neighbouring faces
    // from being culled behind it.
    public static final Supplier<CatDollBlock> CAT_DOLL = Reg.block("cat_doll",
        CatDollBlock::new,
        p -> p.strength(0.5f).sound(SoundType.WOOL).noOcclusion().pushReaction(POPS));
    // Receives the CAT_DOLL supplier itself, so this field must stay below CAT_DOLL; declared
    // above it, the field would still be null here.
    public static final Supplier<BlockEntityType<CatDollBlockEntity>> CAT_DOLL_ENTITY = Reg.blockEntity(
        "cat_doll", CatDollBlockEntity::new, CAT_DOLL);

    // Unlike the doll, the closet keeps occlusion and the default push behaviour, and
    // ignitedByLava lets nearby lava set it alight.
    public static final Supplier<CatClosetBlock> CAT_CLOSET = Reg.block("cat_closet",
        CatClosetBlock::new,
        p -> p.strength(2.5f).sound(SoundType.WOOD).ignitedByLava());
    public static final Supplier<BlockEntityType<CatClosetBlockEntity>> CAT_CLOSET_ENTITY = Reg.blockEntity(
        "cat_closet", CatClosetBlockEntity::new, CAT_CLOSET);

    public static final Supplier<CatFoodBowlBlock> CAT_FOOD_BOWL = Reg.block("cat_food_bowl",
        CatFoodBowlBlock::new,
        p -> p.strength(1.0f).sound(SoundType.WOOD).noOcclusion());

    public static final Supplier<BlockEntityType<CatFoodBowlBlockEntity>> CAT_FOOD_BOWL_ENTITY = Reg.blockEntity(
        "cat_food_bowl", CatFoodBowlBlockEntity::new, CAT_FOOD_BOWL);

    /**
     * An unbreakable, replaceable light source without collision or loot.
     */
    public static final Supplier<CatGlowBlock> CAT_GLOW = Reg.block("cat_glow",
        CatGlowBlock::new,
        p -> p.replaceable().noCollision().noOcclusion().noLootTable()
            .strength(-1.0f, 3_600_000.8f)
            .lightLevel(state -> 14)
            .pushReaction(POPS));

    // Uses the same properties as the food bowl but has no block entity type.
    public static final Supplier<CatMilkDishBlock> CAT_MILK_DISH = Reg.block("cat_milk_dish",
        CatMilkDishBlock::new,
        p -> p.strength(1.0f).sound(SoundType.WOOD).noOcclusion());

    // Has an empty body; calling it still makes the JVM initialize the class, which runs every Reg
    // call above.
    public static void init() {
    }

    private ModBlocks() {
    }
}
