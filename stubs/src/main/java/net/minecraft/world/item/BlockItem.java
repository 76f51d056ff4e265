// Stand-in for Minecraft's BlockItem, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        BlockState state = place.canPlace() ? block.getStateForPlacement(place) : null;
        if (state == null) return InteractionResult.PASS;
        Level level = place.getLevel();
        BlockPos pos = place.getClickedPos();
        ItemStack stack = place.getItemInHand();
        // The block is placed without the survival and entity-collision checks, place sound and
        // setPlacedBy call that Minecraft's BlockItem performs.
        level.setBlock(pos, state, Block.UPDATE_ALL);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity != null) blockEntity.applyComponentsFromItemStack(stack);
        if (!place.getPlayer().isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}
