// Stand-in for Minecraft's LivingEntityRenderState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot, yRot, xRot;
    public float walkAnimationPos, walkAnimationSpeed;
    public boolean isBaby;
    public boolean hasRedOverlay;
}
