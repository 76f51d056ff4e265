// Stand-in for Minecraft's FelineRenderState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.entity.state;

public class FelineRenderState extends LivingEntityRenderState {
    public boolean isCrouching, isSprinting, isSitting;
    public float lieDownAmount, lieDownAmountTail, relaxStateOneAmount;
}
