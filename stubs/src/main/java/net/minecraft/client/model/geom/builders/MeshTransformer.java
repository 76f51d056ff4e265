// Stand-in for Minecraft's MeshTransformer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

@FunctionalInterface
public interface MeshTransformer {
    MeshDefinition apply(MeshDefinition mesh);

    /** Scales the whole model about its feet (y = 24). */
    static MeshTransformer scaling(float scale) {
        return mesh -> {
            mesh.getRoot().pose = new PartPose(0, 24 * (1 - scale), 0, 0, 0, 0, scale, scale, scale);
            return mesh;
        };
    }
}
