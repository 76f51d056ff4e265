// Stand-in for Minecraft's AdultCatModel, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.MeshTransformer;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.CatRenderState;

public class AdultCatModel extends AbstractFelineModel<CatRenderState> {
    public static final MeshTransformer CAT_TRANSFORMER = MeshTransformer.scaling(0.8F);

    public AdultCatModel(ModelPart root) {
        super(root);
    }

    /** The vanilla cat's parts, one box each. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-2.5F, -2, -3, 5, 4, 5), PartPose.offset(0, 15, -9));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(20, 0).addBox(-2, 3, -8, 4, 16, 6),
                PartPose.offsetAndRotation(0, 12, -10, (float) (Math.PI / 2), 0, 0));
        root.addOrReplaceChild("tail1", CubeListBuilder.create().texOffs(0, 15).addBox(-0.5F, 0, 0, 1, 8, 1),
                PartPose.offsetAndRotation(0, 15, 8, 0.9F, 0, 0));
        root.addOrReplaceChild("tail2", CubeListBuilder.create().texOffs(4, 15).addBox(-0.5F, 0, 0, 1, 8, 1), PartPose.offset(0, 20, 14));
        for (int side = -1; side <= 1; side += 2) {
            String name = side > 0 ? "left" : "right";
            root.addOrReplaceChild(name + "_hind_leg", CubeListBuilder.create().texOffs(8, 13).addBox(-1, 0, 1, 2, 6, 2),
                    PartPose.offset(1.1F * side, 18, 5));
            root.addOrReplaceChild(name + "_front_leg", CubeListBuilder.create().texOffs(40, 0).addBox(-1, 0, 0, 2, 10, 2),
                    PartPose.offset(1.2F * side, 14.1F, -5));
        }
        return LayerDefinition.create(mesh, 64, 32).apply(CAT_TRANSFORMER);
    }
}
