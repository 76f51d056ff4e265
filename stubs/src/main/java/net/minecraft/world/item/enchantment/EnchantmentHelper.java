// Stand-in for Minecraft's EnchantmentHelper, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    /** Visits every enchantment on what the entity wears and holds, slot by slot (mixin target). */
    public static void runIterationOnEquipment(LivingEntity owner, EnchantmentInSlotVisitor visitor) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            runIterationOnItem(owner.getItemBySlot(slot), slot, owner, visitor);
        }
    }

    /** Sums the DAMAGE_PROTECTION effects of everything worn, times each enchantment's level. */
    public static float getDamageProtection(ServerLevel level, LivingEntity entity, DamageSource source) {
        float[] protection = {0};
        // The level and source are ignored: every DAMAGE_PROTECTION value counts, per level,
        // against any damage, where Minecraft checks each effect's conditions against the damage
        // source.
        runIterationOnEquipment(entity, (enchantment, enchantmentLevel, item) -> {
            Float perLevel = (Float) enchantment.value().effects().get(EnchantmentEffectComponents.DAMAGE_PROTECTION);
            if (perLevel != null) protection[0] += perLevel * enchantmentLevel;
        });
        return protection[0];
    }

    public static void runIterationOnItem(ItemStack stack, EquipmentSlot slot, LivingEntity owner, EnchantmentInSlotVisitor visitor) {
        if (stack.isEmpty()) return;
        // Enchantments are not checked against the slot here, unlike Minecraft, which skips those
        // that don't apply in that slot; forEachModifier skips no slot either.
        EnchantedItemInUse item = new EnchantedItemInUse(stack, slot, owner);
        stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).enchantments()
                .forEach((enchantment, level) -> visitor.accept(enchantment, level, item));
    }

    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).enchantments().keySet().stream()
                .anyMatch(enchantment -> enchantment.value().effects().containsKey(effect));
    }

    @SuppressWarnings("unchecked")
    public static void forEachModifier(ItemStack stack, EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).enchantments().forEach((enchantment, level) -> {
            Object effects = enchantment.value().effects().get(EnchantmentEffectComponents.ATTRIBUTES);
            if (effects != null) {
                for (EnchantmentAttributeEffect effect : (List<EnchantmentAttributeEffect>) effects) {
                    consumer.accept(effect.attribute(), effect.getModifier(level));
                }
            }
        });
    }

    @FunctionalInterface
    public interface EnchantmentInSlotVisitor {
        void accept(Holder<Enchantment> enchantment, int level, EnchantedItemInUse item);
    }

    private EnchantmentHelper() {}
}
