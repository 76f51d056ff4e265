package com.pelratro.dressupcats.equipment;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * An item a cat can wear. Each equipment item carries its slot, an optional default tint
 * and an armor value shown in the tooltip.
 */
public class CatEquipmentItem extends Item {
    /** {@code defaultColor} value meaning "not dyeable; use the texture as-is". */
    public static final int NOT_DYEABLE = 0;

    private final CatSlot slot;
    /** RGB tint for the default (undyed) texture, or {@link #NOT_DYEABLE}. */
    private final int defaultColor;
    /** Armor points shown in the tooltip. */
    private final int armor;

    /**
     * The slot is fixed per item; a defaultColor of NOT_DYEABLE (0) means the texture is drawn
     * without a tint.
     */
    public CatEquipmentItem(Properties properties, CatSlot slot, int defaultColor, int armor) {
        super(properties);
        this.slot = slot;
        this.defaultColor = defaultColor;
        this.armor = armor;
    }

    public CatSlot getSlot() {
        return slot;
    }

    /** Armor points shown in the tooltip. */
    public int getArmor() {
        return armor;
    }

    public boolean isDyeable() {
        return defaultColor != NOT_DYEABLE;
    }

    /** OPAQUE tint for the cat model: the default color, or opaque white (texture untouched). */
    public int getTintColor(ItemStack stack) {
        // -1 is 0xFFFFFFFF, opaque white, which leaves the texture as it is; ARGB.opaque forces
        // alpha to 0xFF, so an RGB value such as 0x8B4513 becomes 0xFF8B4513.
        return isDyeable() ? ARGB.opaque(defaultColor) : -1;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
            Consumer<Component> tooltipAdder, TooltipFlag tooltipFlag) {
        // The blank line sets the worn and armor lines apart from the lines above them.
        tooltipAdder.accept(Component.empty());
        tooltipAdder.accept(Component.translatable("item.dressupcats.equipment.worn").withStyle(ChatFormatting.GRAY));
        tooltipAdder.accept(Component.translatable("item.dressupcats.equipment.armor", armor)
                .withStyle(ChatFormatting.BLUE));

        // The base .effect key is the first effect line; further lines live at .effect.1, .effect.2, …
        String key = getDescriptionId() + ".effect";
        // Stops at the first missing key, so effect lines must be numbered without gaps; with only
        // .effect and .effect.1 present, .effect.2 ends the loop after two lines. If the base key
        // is missing, no effect lines are shown.
        for (int i = 1; Language.getInstance().has(key); i++) {
            tooltipAdder.accept(Component.translatable(key).withStyle(ChatFormatting.BLUE));
            key = getDescriptionId() + ".effect." + i;
        }
    }
}
