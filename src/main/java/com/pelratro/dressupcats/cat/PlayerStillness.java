package com.pelratro.dressupcats.cat;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * How long each player has stood still.
 */
public final class PlayerStillness {
    /**
     * Movement under 0.02 blocks per tick counts as standing still; compared squared to avoid a
     * square root.
     */
    private static final double STILL_DISTANCE = 0.02;

    private record Stillness(Vec3 position, int ticks) { }

    /**
     * Weak keys let players who are gone drop out on their own.
     */
    private static final Map<Player, Stillness> STILLNESS = new WeakHashMap<>();

    /**
     * Consecutive ticks the player has stayed put.
     */
    public static int ticks(Player player) {
        Stillness stillness = STILLNESS.get(player);
        return stillness != null ? stillness.ticks() : 0;
    }

    /**
     * Called once per player tick; only server-side players are tracked.
     */
    public static void onPlayerTick(Player player) {
        if (player.level().isClientSide()) {
            return;
        }
        Stillness last = STILLNESS.get(player);
        Vec3 position = player.position();
        boolean still = last != null && last.position().distanceToSqr(position) < STILL_DISTANCE * STILL_DISTANCE;
        // Compared with the previous tick only, so slow drift under the threshold each tick still
        // counts as still.
        STILLNESS.put(player, new Stillness(position, still ? last.ticks() + 1 : 0));
    }

    private PlayerStillness() {
    }
}
