// Stand-in for Minecraft's Model, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;

    protected Model(ModelPart root) {
        this.root = root;
    }

    public final ModelPart root() {
        return root;
    }

    /** Poses the parts for a state; the base puts them back to their baked pose. */
    public void setupAnim(S state) {
        root.resetPose();
    }
}
