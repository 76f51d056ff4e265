/*
 * A block that faces one horizontal direction and holds a cat snapshot in its block entity.
 * Another renderer draws the cat, so the block itself renders nothing. When the snapshot's owner
 * uses the doll with an empty hand, the server creates the cat, removes the block and starts the
 * revival at the block's bottom centre, turned the way the doll faced. When a player breaks the
 * doll, it drops a doll item carrying the same snapshot.
 */
package com.pelratro.dressupcats.doll;

import com.pelratro.dressupcats.cat.CatRevival;
import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/** A doll of a lost cat; its owner brings the cat back by using it with an empty hand. */
public class CatDollBlock extends Block implements EntityBlock {
	/**
	 * Only horizontal directions are allowed. This value sets the doll's facing and the revived
	 * cat's yaw.
	 */
	public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
	// A lying cat: low and a little narrower than the block.
	private static final VoxelShape SHAPE = Block.box(2.0, 0.0, 2.0, 14.0, 8.0, 14.0);

	public CatDollBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// NORTH is only the default. Placement replaces it with the direction facing the player.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Faces the player who places it.
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return SHAPE;
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// The cat is drawn by CatDollRenderer.
		return RenderShape.INVISIBLE;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CatDollBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// snapshot is null when the block entity is missing or holds no cat.
		CatSnapshot snapshot = level.getBlockEntity(pos) instanceof CatDollBlockEntity doll ? doll.getSnapshot() : null;
		// Only the cat's owner can bring it back.
		if (snapshot == null || !snapshot.owner().equals(Optional.of(player.getUUID()))) {
			// PASS lets the use fall through to other handling for anyone who is not the owner.
			return InteractionResult.PASS;
		}
		if (level instanceof ServerLevel serverLevel) {
			// createCat may give null. The block is then left in place and no revival starts.
			Cat cat = snapshot.createCat(level);
			if (cat != null) {
				// The doll turns back into the cat, so no item is dropped.
				level.removeBlock(pos, false);
				// toYRot turns the facing into a yaw, for example 180 for NORTH.
				CatRevival.start(serverLevel, cat, Vec3.atBottomCenterOf(pos), state.getValue(FACING).toYRot());
			}
		}
		// SUCCESS is returned on the client too, before the server has tried to create the cat.
		return InteractionResult.SUCCESS;
	}

	@Override
	public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
		super.playerDestroy(level, player, pos, state, blockEntity, tool);
		// Breaking gives the doll back with its cat.
		if (blockEntity instanceof CatDollBlockEntity doll) {
			CatSnapshot snapshot = doll.getSnapshot();
			// A doll with no snapshot drops nothing here. Otherwise popResource spawns the doll
			// item at the block's position.
			if (snapshot != null) popResource(level, pos, CatDollItem.create(ModItems.CAT_DOLL.get(), snapshot));
		}
	}
}
