/*
 * Registers one creative tab named main. Its icon and item list are lambdas, so the ModItems
 * entries are looked up only when the tab calls them. The item list adds the EQUIPMENT entries
 * first and then five single items, and the tab shows them in that order.
 */
package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.platform.Reg;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;

@SuppressWarnings("unused")
public final class ModCreativeTabs {
    private static CreativeModeTab.Builder builder() {
        return FabricCreativeModeTab.builder();
    }

    public static final Supplier<CreativeModeTab> MAIN = Reg.register(Registries.CREATIVE_MODE_TAB, "main", () -> builder()
        .title(Component.translatable("itemGroup.dressupcats"))
        .icon(() -> ModItems.TOP_HAT.get().getDefaultInstance())
        .displayItems((parameters, output) -> {
            // Adds the equipment items in EQUIPMENT's iteration order, ahead of the other items in
            // the tab.
            ModItems.EQUIPMENT.forEach(output::accept);
            output.accept(ModItems.TRAINING_STICK);
            output.accept(ModItems.CAT_CLOSET);
            output.accept(ModItems.CAT_FOOD_BOWL);
            output.accept(ModItems.CAT_MILK_DISH);
            output.accept(ModItems.CAT_YOUTH_POTION);
        })
        .build());

    public static void init() {
    }

    private ModCreativeTabs() {
    }
}
