package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/// Using the training stick opens the order menu; while it is held, the selected
/// radius is shown as a dust circle around the player.
public final class TrainingStickClient {
    /// Dust color of the radius ring.
    private static final DustParticleOptions RING = new DustParticleOptions(0x9FE8FF, 0.5F);

    /**
     * Half a dot per block of circumference, e.g. radius 10 gives ceil(2π·10·0.5) = 32 dots.
     */
    private static final float DOTS_PER_BLOCK = 0.5F;
    /**
     * Small radii still get at least this many dots so the ring stays visible.
     */
    private static final int MIN_DOTS = 8;

    public static void onUseItem(Player player, InteractionHand hand) {
        var stick = player.getItemInHand(hand);
        // Only the main hand on the client opens the menu, so the stick does nothing in the
        // offhand.
        if (player.level().isClientSide() && hand == InteractionHand.MAIN_HAND && stick.is(ModItems.TRAINING_STICK.get())) {
            Minecraft.getInstance().gui.setScreen(new CatOrderScreen(TrainingStickItem.radius(stick)));
        }
    }

    public static void onClientTick() {
        var minecraft = Minecraft.getInstance();
        var player = minecraft.player;
        // No ring while paused or without a player and level.
        if (player == null || minecraft.level == null || minecraft.isPaused()) return;
        var stick = player.getMainHandItem();
        if (!stick.is(ModItems.TRAINING_STICK.get())) return;
        // While the menu is open, the ring follows the slider live.
        var radius = minecraft.gui.screen() instanceof CatOrderScreen menu ? menu.radius() : TrainingStickItem.radius(stick);
        int dots = Math.max(MIN_DOTS, Mth.ceil(Mth.TWO_PI * radius * DOTS_PER_BLOCK));
        // Slowly rotating ring.
        float turn = minecraft.level.getGameTime() * 0.37F;
        for (int i = 0; i < dots; i++) {
            float angle = turn + Mth.TWO_PI * i / dots;
            minecraft.level.addParticle(
                    RING,
                    player.getX() + Mth.cos(angle) * radius,
                    player.getY() + 0.1,
                    player.getZ() + Mth.sin(angle) * radius,
                    0,
                    0,
                    0
            );
        }
    }

    private TrainingStickClient() {
    }
}
