// Stand-in for Minecraft's BellBlock, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.block;

public class BellBlock extends Block {
    public BellBlock(Properties properties) {
        super(properties);
    }
}
