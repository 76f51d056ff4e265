// Stand-in for Minecraft's BlockPlaceContext, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Places into the clicked block if it is air, else into the block in front of the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.hitResult);
    }

    @Override
    public BlockPos getClickedPos() {
        BlockPos clicked = super.getClickedPos();
        // Only air counts as replaceable here; Minecraft also places into replaceable blocks such
        // as short grass or water.
        return getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(getClickedFace());
    }

    public boolean canPlace() {
        return getLevel().getBlockState(getClickedPos()).isAir();
    }
}
