/*
 * A small dish block that stores one bucket of milk as a boolean state. A milk bucket on an empty
 * dish fills it and gives back an empty bucket, and an empty bucket on a filled dish takes the
 * milk back. Any other item, or the wrong bucket for the current state, is passed to the
 * empty-hand interaction.
 */
package com.pelratro.dressupcats.milk;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CatMilkDishBlock extends Block {
    public static final BooleanProperty FILLED = BooleanProperty.create("filled");
    /**
     * Measured in sixteenths of a block: an 8 by 8 base centered on the block and 2 units tall.
     */
    private static final VoxelShape SHAPE = Block.box(4.0, 0.0, 4.0, 12.0, 2.0, 12.0);

    public CatMilkDishBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New dishes start empty.
        registerDefaultState(stateDefinition.any().setValue(FILLED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FILLED);
    }

    @Override
    protected VoxelShape getShape(
            BlockState state,
            BlockGetter level,
            BlockPos pos,
            CollisionContext context
    ) {
        return SHAPE;
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack itemStack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult
    ) {
        boolean filled = state.getValue(FILLED);
        if (!filled && itemStack.is(Items.MILK_BUCKET)) {
            // createFilledResult handles a stack of several buckets and creative mode, so the
            // swapped bucket either replaces the held item or is added to the inventory.
            player.setItemInHand(hand, ItemUtils.createFilledResult(itemStack, player, new ItemStack(Items.BUCKET)));
            level.playSound(player, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
        } else if (filled && itemStack.is(Items.BUCKET)) {
            player.setItemInHand(hand, ItemUtils.createFilledResult(itemStack, player, new ItemStack(Items.MILK_BUCKET)));
            level.playSound(player, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0F, 1.0F);
        } else {
            // Lets the empty-hand use run for items that don't change the dish.
            return InteractionResult.TRY_WITH_EMPTY_HAND;
        }
        // Both branches reach this line, so each successful use flips the state; UPDATE_ALL
        // notifies neighbours and sends the change to clients.
        level.setBlock(pos, state.setValue(FILLED, !filled), Block.UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }
}
