// Stand-in for Minecraft's OverlayTexture, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    /** u: white flash 0-15; v: 3 with the red hurt tint, else 10. */
    public static int pack(int u, int v) {
        return u | v << 16;
    }

    private OverlayTexture() {}
}
