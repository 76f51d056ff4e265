// Stand-in for Minecraft's Items, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item;

import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class Items {
    public static final Item AIR = register("air", p -> p);
    public static final Item BRUSH = register("brush", p -> p.durability(64));
    public static final Item BUCKET = register("bucket", p -> p.stacksTo(16));
    public static final Item WATER_BUCKET = register("water_bucket", p -> p.stacksTo(1));
    public static final Item MILK_BUCKET = register("milk_bucket", p -> p.stacksTo(1));
    public static final Item GLASS_BOTTLE = register("glass_bottle", p -> p);
    public static final Item CARVED_PUMPKIN = register("carved_pumpkin", p -> p);
    public static final Item FEATHER = register("feather", p -> p);
    public static final Item STRING = register("string", p -> p);
    public static final Item SHORT_GRASS = register("short_grass", p -> p);
    public static final Item TALL_GRASS = register("tall_grass", p -> p);
    public static final Item FERN = register("fern", p -> p);
    public static final Item LARGE_FERN = register("large_fern", p -> p);
    public static final Item REDSTONE_TORCH = register("redstone_torch", p -> p);
    public static final Item CRAFTING_TABLE = register("crafting_table", p -> p);
    public static final Item ENDER_CHEST = register("ender_chest", p -> p);
    public static final Item OAK_PLANKS = register("oak_planks", p -> p);
    public static final Item OAK_BUTTON = register("oak_button", p -> p);
    /**
     * Food items here hold only nutrition and saturation. In Minecraft they are also consumable,
     * and some, such as rotten flesh, pufferfish and raw chicken, can give status effects when
     * eaten; this stub gives none.
     */
    public static final Item ROTTEN_FLESH = food("rotten_flesh", 4, 0.1F);
    public static final Item COD = food("cod", 2, 0.1F);
    public static final Item COOKED_COD = food("cooked_cod", 5, 0.6F);
    public static final Item SALMON = food("salmon", 2, 0.1F);
    public static final Item COOKED_SALMON = food("cooked_salmon", 6, 0.8F);
    public static final Item TROPICAL_FISH = food("tropical_fish", 1, 0.1F);
    public static final Item PUFFERFISH = food("pufferfish", 1, 0.1F);
    public static final Item BEEF = food("beef", 3, 0.3F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item CHICKEN = food("chicken", 2, 0.3F);
    public static final Item COOKED_CHICKEN = food("cooked_chicken", 6, 0.6F);
    public static final Item PORKCHOP = food("porkchop", 3, 0.3F);
    public static final Item COOKED_PORKCHOP = food("cooked_porkchop", 8, 0.8F);
    public static final Item MUTTON = food("mutton", 2, 0.3F);
    public static final Item COOKED_MUTTON = food("cooked_mutton", 6, 0.8F);
    public static final Item RABBIT = food("rabbit", 3, 0.3F);
    public static final Item COOKED_RABBIT = food("cooked_rabbit", 5, 0.6F);
    /**
     * Armor here holds only its attribute modifiers and a stack size of one. Minecraft's armor
     * also has durability and an equippable component, and this stub gives it neither.
     */
    public static final Item LEATHER_HELMET = armor("leather_helmet", 1, 0, 0);
    public static final Item COPPER_HELMET = armor("copper_helmet", 2, 0, 0);
    public static final Item CHAINMAIL_HELMET = armor("chainmail_helmet", 2, 0, 0);
    public static final Item IRON_HELMET = armor("iron_helmet", 2, 0, 0);
    public static final Item GOLDEN_HELMET = armor("golden_helmet", 2, 0, 0);
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", 3, 2, 0);
    public static final Item NETHERITE_HELMET = armor("netherite_helmet", 3, 3, 0.1);
    public static final Item TURTLE_HELMET = armor("turtle_helmet", 2, 0, 0);
    public static final Item LEATHER_CHESTPLATE = armor("leather_chestplate", 3, 0, 0);
    public static final Item COPPER_CHESTPLATE = armor("copper_chestplate", 4, 0, 0);
    public static final Item CHAINMAIL_CHESTPLATE = armor("chainmail_chestplate", 5, 0, 0);
    public static final Item IRON_CHESTPLATE = armor("iron_chestplate", 6, 0, 0);
    public static final Item GOLDEN_CHESTPLATE = armor("golden_chestplate", 5, 0, 0);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", 8, 2, 0);
    public static final Item NETHERITE_CHESTPLATE = armor("netherite_chestplate", 8, 3, 0.1);

    static {
        for (DyeColor color : DyeColor.values()) {
            register(color.getName() + "_dye", p -> p.component(DataComponents.DYE, color));
        }
    }

    private static Item register(String name, UnaryOperator<Item.Properties> properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(properties.apply(new Item.Properties().setId(key))));
    }

    private static Item food(String name, int nutrition, float saturationModifier) {
        return register(name, p -> p.component(DataComponents.FOOD, new FoodProperties(nutrition, nutrition * saturationModifier * 2)));
    }

    /** Helmets and chestplates by name, with vanilla's armor, toughness and knockback resistance. */
    private static Item armor(String name, int armor, double toughness, double knockbackResistance) {
        boolean helmet = name.endsWith("helmet");
        String type = helmet ? "helmet" : "chestplate";
        EquipmentSlotGroup group = helmet ? EquipmentSlotGroup.HEAD : EquipmentSlotGroup.CHEST;
        ItemAttributeModifiers.Builder modifiers = ItemAttributeModifiers.builder().add(Attributes.ARMOR,
                new AttributeModifier(Identifier.withDefaultNamespace("armor." + type), armor, AttributeModifier.Operation.ADD_VALUE), group);
        if (toughness > 0) modifiers.add(Attributes.ARMOR_TOUGHNESS,
                new AttributeModifier(Identifier.withDefaultNamespace("armor." + type), toughness, AttributeModifier.Operation.ADD_VALUE), group);
        if (knockbackResistance > 0) modifiers.add(Attributes.KNOCKBACK_RESISTANCE,
                new AttributeModifier(Identifier.withDefaultNamespace("armor." + type), knockbackResistance, AttributeModifier.Operation.ADD_VALUE), group);
        return register(name, p -> p.stacksTo(1).attributes(modifiers.build()));
    }

    private Items() {}
}
