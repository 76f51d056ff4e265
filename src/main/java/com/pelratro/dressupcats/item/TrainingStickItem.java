/*
 * Single-stack training stick that adds 1.0 attack knockback while held in the main hand and keeps
 * a selection radius in the stack's custom data. radius and setRadius are the static read and
 * write pair for that value; both clamp it to 2..32, and 6 is used when nothing is stored. use
 * reports success without acting. The tooltip shows three grey translated lines plus the current
 * radius.
 */
package com.pelratro.dressupcats.item;

import com.pelratro.dressupcats.DressUpCats;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * A stick for giving cats orders. It adds attack knockback in the main hand
 * and remembers a selection radius on the stack.
 */
public class TrainingStickItem extends Item {
    /**
     * Added with ADD_VALUE to the holder's attack knockback, and only while the stick is in the
     * main hand.
     */
    private static final double KNOCKBACK = 1.0;
    /** Allowed range of the selection radius. */
    public static final int MIN_RADIUS = 2;
    public static final int MAX_RADIUS = 32;
    public static final int DEFAULT_RADIUS = 6;
    /**
     * Key inside the custom-data tag, namespaced so it sits apart from other keys the stack's tag
     * may carry.
     */
    private static final String RADIUS_KEY = "dressupcats:radius";

    public TrainingStickItem(Properties properties) {
        // The knockback modifier is built once into the item properties, so every stick of this
        // item shares it.
        super(properties.stacksTo(1).attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_KNOCKBACK,
                        new AttributeModifier(DressUpCats.id("training_stick_knockback"),
                                KNOCKBACK, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .build()));
    }

    /** The stick's selection radius (clamped to the allowed range). */
    public static int radius(ItemStack stack) {
        // copyTag works on a copy, so reading never changes the stack; if the key is missing the
        // result is DEFAULT_RADIUS.
        int radius = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getIntOr(RADIUS_KEY, DEFAULT_RADIUS);
        // Clamping on read also covers values stored by other means, e.g. a stored 50 reads as 32
        // and a stored 0 reads as 2.
        return Mth.clamp(radius, MIN_RADIUS, MAX_RADIUS);
    }

    public static void setRadius(ItemStack stack, int radius) {
        // CustomData.update copies the existing tag, applies the change and stores it back, so
        // other keys are kept; e.g. setRadius(stack, 40) stores 32.
        CustomData.update(DataComponents.CUSTOM_DATA, stack,
                tag -> tag.putInt(RADIUS_KEY, Mth.clamp(radius, MIN_RADIUS, MAX_RADIUS)));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Returns SUCCESS with no side effect of its own, which marks the use as handled.
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> builder, TooltipFlag tooltipFlag) {
        builder.accept(Component.translatable("item.dressupcats.training_stick.desc")
                .withStyle(ChatFormatting.GRAY));
        builder.accept(Component.translatable("item.dressupcats.training_stick.status")
                .withStyle(ChatFormatting.GRAY));
        builder.accept(Component.translatable("item.dressupcats.training_stick.orders")
                .withStyle(ChatFormatting.GRAY));
        // Uses radius(), so the clamped value is shown, e.g. 6 on a stick with nothing stored.
        builder.accept(Component.translatable("item.dressupcats.training_stick.radius", radius(stack))
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
