// Stand-in for Minecraft's BabyCatModel, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.CatRenderState;

public class BabyCatModel extends AbstractFelineModel<CatRenderState> {
    public BabyCatModel(ModelPart root) {
        super(root);
    }

    /** The vanilla kitten's parts, one box each; its tail is one piece. */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-2.5F, -3, -2.875F, 5, 4, 4), PartPose.offset(0, 20, -3.125F));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 8).addBox(-2, -1.5F, -3, 4, 3, 6), PartPose.offset(0, 20.5F, 0.5F));
        root.addOrReplaceChild("tail1", CubeListBuilder.create().texOffs(0, 17).addBox(-0.5F, 0, 0, 1, 1, 5),
                PartPose.offsetAndRotation(0, 19.107F, 3.9151F, -0.567232F, 0, 0));
        root.addOrReplaceChild("tail2", CubeListBuilder.create(), PartPose.ZERO);
        for (int side = -1; side <= 1; side += 2) {
            String name = side > 0 ? "left" : "right";
            root.addOrReplaceChild(name + "_hind_leg", CubeListBuilder.create().texOffs(20, 0).addBox(-0.5F, 0, -0.5F, 1, 2, 1),
                    PartPose.offset(side, 22, 2.5F));
            root.addOrReplaceChild(name + "_front_leg", CubeListBuilder.create().texOffs(24, 0).addBox(-0.5F, 0, -0.5F, 1, 2, 1),
                    PartPose.offset(side, 22, -1.5F));
        }
        return LayerDefinition.create(mesh, 32, 32);
    }
}
