package com.pelratro.dressupcats.mixin;

import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Tells the mod when a player takes a crafted result. */
@Mixin(ResultSlot.class)
public abstract class ResultSlotMixin {

    /** Taking the result is the craft, by click or shift-click, as NeoForge's ItemCraftedEvent sees it. */
    @Inject(method = "onTake", at = @At("HEAD"))
    private void dressupcats$itemCrafted(Player player, ItemStack stack, CallbackInfo ci) {
        // Runs at HEAD, so it fires once per take, before the slot's own take logic. Only the
        // player is passed on, not the taken stack.
        CatHooks.onItemCrafted(player);
    }
}
