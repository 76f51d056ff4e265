/*
 * A block that creates a CatClosetBlockEntity and, when used with an empty hand on the server,
 * opens a CatClosetMenu over that block entity, titled with the block's name.
 */
package com.pelratro.dressupcats.closet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A wardrobe for cat clothes; using it opens the closet screen. */
public class CatClosetBlock extends Block implements EntityBlock {
	public CatClosetBlock(BlockBehaviour.Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new CatClosetBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
		// The server opens the menu; the client builds its own copy when told to.
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof CatClosetBlockEntity closet) {
			// The provider's lambda gets the container id and the player inventory and builds the
			// menu around this block entity.
			player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new CatClosetMenu(id, inventory, closet), getName()));
		}
		// Returns SUCCESS on both sides, including when no closet block entity is found.
		return InteractionResult.SUCCESS;
	}
}
