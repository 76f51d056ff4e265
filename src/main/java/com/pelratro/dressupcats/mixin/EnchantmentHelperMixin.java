/*
 * Widens the game's per-slot enchantment walk so that the same visitor also reaches whatever
 * CatEnchantments.forEachWorn reports for the entity.
 */
package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.equipment.CatEnchantments;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After an entity's equipment has been iterated for enchantments, also visits what a cat wears.
 */
@Mixin(EnchantmentHelper.class)
public abstract class EnchantmentHelperMixin {

    /**
     * TAIL puts the call after the vanilla loop, so the visitor sees the entity's own slots first;
     * the handler is static because the target method is static.
     */
    @Inject(method = "runIterationOnEquipment", at = @At("TAIL"))
    private static void dressupcats$includeCatEquipment(
            LivingEntity owner,
            EnchantmentHelper.EnchantmentInSlotVisitor method,
            CallbackInfo ci) {
        CatEnchantments.forEachWorn(owner, method);
    }
}
