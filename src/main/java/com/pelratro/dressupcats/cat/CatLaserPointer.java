package com.pelratro.dressupcats.cat;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * "Laser pointing": hold a {@linkplain Items#REDSTONE_TORCH redstone torch} and a red dot appears
 * where you're aiming.
 *
 * <p>The dot is a red dust particle; server-side, the {@linkplain #dot current target} is remembered
 * for each player while it lies on top of a block.
 */
public final class CatLaserPointer {
    private static final double RANGE = 24.0;
    /**
     * Red dust at scale 0.6; the colour is packed as 0xRRGGBB.
     */
    private static final DustParticleOptions DOT = new DustParticleOptions(0xff1010, 0.6f);

    /** Server-side: the spot each player's torch currently points at. */
    private static final Map<Player, Vec3> DOTS = new WeakHashMap<>();

    /** The dot the player's torch currently points at — {@code null} when they aren't torch-pointing. */
    @Nullable
    public static Vec3 dot(Player player) {
        return DOTS.get(player);
    }

    /** Server side, once per tick: aim, draw, remember. */
    public static void onPlayerTick(Player player) {
        if (!(player.level() instanceof ServerLevel level)) {
            return;
        }
        // Cleared first each tick, so any early return below leaves the player without a dot.
        DOTS.remove(player);
        if (player.isSpectator()
                || (!player.getMainHandItem().is(Items.REDSTONE_TORCH)
                && !player.getOffhandItem().is(Items.REDSTONE_TORCH))) {
            return;
        }

        HitResult hit = player.pick(RANGE, 1.0f, false);
        // A miss still gives a HitResult, of type MISS, which is why the type is checked as well.
        if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) {
            return; // into the sky: nothing to point at
        }
        // Nudged off the surface so the dot doesn't clip into the block's texture.
        Direction face = blockHit.getDirection();
        // The drawn dot is moved 0.05 off the face, but the remembered spot is the exact hit
        // point.
        Vec3 dot = hit.getLocation().add(
                face.getStepX() * 0.05, face.getStepY() * 0.05, face.getStepZ() * 0.05);
        level.sendParticles(DOT, dot.x, dot.y, dot.z, 1, 0.0, 0.0, 0.0, 0.0);
        if (face == Direction.UP) {
            DOTS.put(player, hit.getLocation()); // only floors are chaseable
        }
    }

    private CatLaserPointer() {
    }
}
