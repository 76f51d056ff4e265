package com.pelratro.dressupcats.glow;

import com.pelratro.dressupcats.equipment.CatEquipmentEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The invisible light a glowing cat leaves at its feet; it goes out once no such cat is near. */
public class CatGlowBlock extends Block {
    /** Ticks between checks for a glowing cat. */
    private static final int CHECK_INTERVAL = 10;
    /**
     * Reach beyond the light's own cube on every side, so cats are searched in a 5 by 5 by 5 box.
     */
    private static final double RANGE = 2.0;

    public CatGlowBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // First check 10 ticks after placing, half a second at 20 ticks per second.
        level.scheduleTick(pos, this, CHECK_INTERVAL);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Nothing else clears the light, so it removes itself once no glowing cat is in range.
        if (level.getEntitiesOfClass(Cat.class, new AABB(pos).inflate(RANGE), CatEquipmentEffects::glows).isEmpty()) {
            // Once the block is gone, no further tick is scheduled.
            level.removeBlock(pos, false);
        } else {
            // A scheduled tick fires once, so each check books the next.
            level.scheduleTick(pos, this, CHECK_INTERVAL);
        }
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Empty, so the light can't be targeted.
        return Shapes.empty();
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Nothing is drawn for the light.
        return RenderShape.INVISIBLE;
    }
}
