// Stand-in for Minecraft's ModelFeatureRenderer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    /** A block's breaking progress drawn over its model. */
    public record CrumblingOverlay(int progress) {}

    private ModelFeatureRenderer() {}
}
