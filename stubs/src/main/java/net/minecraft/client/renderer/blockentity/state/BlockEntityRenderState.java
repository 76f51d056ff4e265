// Stand-in for Minecraft's BlockEntityRenderState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
    /** Packed block and sky light; the stand-in level has no light engine, so full light. */
    public int lightCoords = 0xF000F0;
}
