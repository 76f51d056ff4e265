package com.pelratro.dressupcats.bowl;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A small dish cats eat fish from; its block entity holds the fish and drives the FILLED state.
 */
public class CatFoodBowlBlock extends Block implements EntityBlock {
    /**
     * Whether the bowl holds fish; the block entity keeps it in step with its contents, so cats can
     * find a full bowl by its block state alone.
     */
    public static final BooleanProperty FILLED = BooleanProperty.create("filled");
    // The same footprint as the milk dish.
    private static final VoxelShape SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 2.0, 12.0);

    public CatFoodBowlBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Bowls start empty. The block entity sets FILLED once fish go in.
        registerDefaultState(stateDefinition.any().setValue(FILLED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FILLED must be registered here, or setting it on a state throws.
        builder.add(FILLED);
    }

    @Override
    protected VoxelShape getShape(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context
    ) {
        // An 8 by 8 pixel dish, 2 pixels high, running from 4 to 12 on x and z.
        return SHAPE;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CatFoodBowlBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            BlockHitResult hitResult
    ) {
        // The server opens the menu; the client builds its own copy when told to.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CatFoodBowlBlockEntity bowl) {
            player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new CatFoodBowlMenu(id, inventory, bowl), getName()));
        }
        // SUCCESS on both sides, even when no block entity is found, so the click is always taken.
        return InteractionResult.SUCCESS;
    }
}
