// Stand-in for Minecraft's EnchantmentAttributeEffect, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** Adds {@code amountPerLevel} times the level to the attribute, under {@code id} suffixed with the level. */
public record EnchantmentAttributeEffect(Identifier id, Holder<Attribute> attribute, double amountPerLevel,
        AttributeModifier.Operation operation) {
    public AttributeModifier getModifier(int level) {
        // Linear here; Minecraft allows any level-based amount.
        return new AttributeModifier(Identifier.fromNamespaceAndPath(id.getNamespace(), id.getPath() + "/" + level),
                amountPerLevel * level, operation);
    }
}
