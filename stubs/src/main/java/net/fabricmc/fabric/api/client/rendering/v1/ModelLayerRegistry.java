// Stand-in for Fabric API's ModelLayerRegistry, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
    /** What was registered, read by the host when it bakes the models. */
    public static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> LAYERS = new LinkedHashMap<>();

    public static void registerModelLayer(ModelLayerLocation layer, TexturedLayerDefinitionProvider provider) {
        if (LAYERS.putIfAbsent(layer, provider) != null) {
            throw new IllegalArgumentException("Model layer " + layer + " is already registered");
        }
    }

    @FunctionalInterface
    public interface TexturedLayerDefinitionProvider {
        LayerDefinition createLayerDefinition();
    }

    private ModelLayerRegistry() {}
}
