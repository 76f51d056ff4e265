/*
 * Potion item that turns an adult cat back into a kitten when the static give method is called
 * with a player, a hand and a target cat. give refuses kittens and cats tamed by another player.
 * On the server it sets a negative age, swaps the held potion for a glass bottle, plays a drink
 * sound and a chime, and sends happy-villager particles. Stacks are capped at 16, and the tooltip
 * shows one grey translated line.
 */
package com.pelratro.dressupcats.item;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Turns a grown cat back into a kitten. Only for untamed cats or the player's
 * own cat — never for someone else's cat.
 */
public class CatYouthPotionItem extends Item {
    public CatYouthPotionItem(Properties properties) {
        super(properties.stacksTo(16));
    }

    public static boolean give(Player player, InteractionHand hand, Cat cat) {
        // Returns false and changes nothing for kittens and for tamed cats owned by someone else,
        // so only an untamed adult or the player's own adult gets through.
        if (cat.isBaby() || (cat.isTame() && !cat.isOwnedBy(player))) return false;
        // On the client no effect runs, but true is still returned for the same eligible cat.
        if (cat.level() instanceof ServerLevel level) {
            // A negative age makes the cat a baby; -24000 is the start age vanilla gives newborn
            // animals, so the kitten grows up on the usual schedule.
            cat.setAge(-24000);
            ItemStack stack = player.getItemInHand(hand);
            // createFilledResult uses up one potion and yields the glass bottle, either as the new
            // hand item or added to the inventory.
            player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                    new ItemStack(Items.GLASS_BOTTLE)));
            level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                    SoundEvents.GENERIC_DRINK.value(), SoundSource.NEUTRAL, 0.6f, 1.5f);
            level.playSound(null, cat.getX(), cat.getY(), cat.getZ(),
                    SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.NEUTRAL, 1, 1.2f);
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, cat.getX(), cat.getY() + 0.4, cat.getZ(),
                    12, 0.4, 0.3, 0.4, 0);
        }
        return true;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> builder, TooltipFlag tooltipFlag) {
        builder.accept(Component.translatable("item.dressupcats.cat_youth_potion.desc")
                .withStyle(ChatFormatting.GRAY));
    }
}
