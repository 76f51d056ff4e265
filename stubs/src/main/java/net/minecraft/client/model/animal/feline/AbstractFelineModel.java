// Stand-in for Minecraft's AbstractFelineModel, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.FelineRenderState;
import net.minecraft.util.Mth;

public abstract class AbstractFelineModel<S extends FelineRenderState> extends EntityModel<S> {
    private final ModelPart head, leftHindLeg, rightHindLeg, leftFrontLeg, rightFrontLeg;

    protected AbstractFelineModel(ModelPart root) {
        super(root);
        head = root.getChild("head");
        leftHindLeg = root.getChild("left_hind_leg");
        rightHindLeg = root.getChild("right_hind_leg");
        leftFrontLeg = root.getChild("left_front_leg");
        rightFrontLeg = root.getChild("right_front_leg");
    }

    /** Head looks where the state looks; legs swing with the walk. */
    @Override
    public void setupAnim(S state) {
        // Tail, sitting and lying are never posed here, unlike Minecraft's feline model.
        super.setupAnim(state);
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        float swing = Mth.cos(state.walkAnimationPos * 0.6662F) * state.walkAnimationSpeed;
        leftHindLeg.xRot = swing;
        rightFrontLeg.xRot = swing;
        rightHindLeg.xRot = -swing;
        leftFrontLeg.xRot = -swing;
    }
}
