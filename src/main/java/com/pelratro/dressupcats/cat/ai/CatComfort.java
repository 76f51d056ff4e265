package com.pelratro.dressupcats.cat.ai;

import com.pelratro.dressupcats.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** How cozy a cat would find a resting spot, for the nap and loaf activities, and whether it
 * could lie down at all. */
final class CatComfort {
    /** On or in a cozy block. */
    private static final int SOFT = 4;
    private static final int ON_WARM = 4;
    private static final int NEAR_WARM = 3;
    private static final int WARMTH_RANGE = 2;
    /** Daylight under open sky without rain: a sunbeam nap. */
    private static final int SUNBEAM = 2;
    /** At night, under cover. */
    private static final int SHELTER = 1;

    /** Higher is better. */
    static int score(Level level, BlockPos pos) {
        // Scores can be added together; the largest is soft 4, warm floor 4 and sunbeam 2, which
        // makes 10.
        BlockState floor = level.getBlockState(pos.below());
        int score = 0;
        if (isSoft(level, pos)) score += SOFT;
        if (isWarm(floor)) score += ON_WARM;
        else if (isNearWarmth(level, pos)) score += NEAR_WARM;
        boolean underSky = level.canSeeSky(pos);
        if (level.isBrightOutside() && underSky && !level.isRainingAt(pos)) score += SUNBEAM;
        else if (level.isDarkOutside() && !underSky) score += SHELTER;
        return score;
    }

    /** On or above a cozy block. */
    static boolean isSoft(Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(ModTags.COZY_BLOCKS)
                || level.getBlockState(pos).is(ModTags.COZY_BLOCKS);
    }

    /** Room to lie down on: open air (or a low cozy block) with a solid surface underneath. */
    static boolean canLie(Level level, BlockPos pos) {
        return isOpen(level, pos)
                // Headroom above, sturdy floor below.
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty()
                && level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }

    private static boolean isOpen(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getCollisionShape(level, pos).isEmpty()
                // Cozy blocks count as open too, so long as their collision top is low.
                || state.is(ModTags.COZY_BLOCKS) && state.getCollisionShape(level, pos).max(Direction.Axis.Y) < 0.2;
    }

    private static boolean isWarm(BlockState state) {
        return state.is(ModTags.WARM_BLOCKS)
                && state.getValueOrElse(BlockStateProperties.LIT, true);
    }

    private static boolean isNearWarmth(Level level, BlockPos pos) {
        // Scans a 5x3x5 box, 75 blocks, around the spot, including the floor block itself.
        for (BlockPos near : BlockPos.betweenClosed(pos.offset(-WARMTH_RANGE, -1, -WARMTH_RANGE),
                pos.offset(WARMTH_RANGE, 1, WARMTH_RANGE))) {
            if (isWarm(level.getBlockState(near))) return true;
        }
        return false;
    }

    private CatComfort() {}
}
