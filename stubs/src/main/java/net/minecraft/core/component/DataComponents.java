// Stand-in for Minecraft's DataComponents, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import java.util.Locale;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.feline.CatSoundVariant;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = register("custom_data", CustomData.CODEC);
    /**
     * Plain Codec.INT here accepts any int, while Minecraft limits stack size to 1–99, max damage
     * to positive values and damage to non-negative ones.
     */
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    /**
     * A null codec leaves these types unsaved, while Minecraft saves each of them.
     */
    public static final DataComponentType<ItemAttributeModifiers> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", null);
    public static final DataComponentType<Enchantable> ENCHANTABLE = register("enchantable", null);
    public static final DataComponentType<FoodProperties> FOOD = register("food", null);
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", null);
    public static final DataComponentType<DyeColor> DYE = register("dye",
            Codec.STRING.xmap(s -> DyeColor.valueOf(s.toUpperCase(Locale.ROOT)), DyeColor::getName));
    public static final DataComponentType<Holder<CatSoundVariant>> CAT_SOUND_VARIANT = register("cat/sound_variant", null);

    private static <T> DataComponentType<T> register(String name, Codec<T> codec) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Identifier.withDefaultNamespace(name),
                DataComponentType.<T>builder().persistent(codec).build());
    }

    private DataComponents() {}
}
