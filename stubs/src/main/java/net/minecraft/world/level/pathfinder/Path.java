// Stand-in for Minecraft's Path, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

/** A path toward a target; only whether it reaches the target is kept. */
public class Path {
    private final boolean reached;

    /**
     * target is not kept here, unlike Minecraft's Path.
     */
    public Path(BlockPos target, boolean reached) {
        this.reached = reached;
    }

    public boolean canReach() {
        return reached;
    }
}
