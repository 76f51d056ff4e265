// Stand-in for Minecraft's ModelLayers, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public final class ModelLayers {
    public static final ModelLayerLocation CAT = new ModelLayerLocation(Identifier.withDefaultNamespace("cat"), "main");
    public static final ModelLayerLocation CAT_BABY = new ModelLayerLocation(Identifier.withDefaultNamespace("cat_baby"), "main");

    private ModelLayers() {}
}
