// Stand-in for Minecraft's CatRenderer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.feline.BabyCatModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.DyeColor;

public class CatRenderer extends LivingEntityRenderer<Cat, CatRenderState, AbstractFelineModel<CatRenderState>> {
    private final AbstractFelineModel<CatRenderState> adultModel;
    private final AbstractFelineModel<CatRenderState> babyModel;

    public CatRenderer(EntityRendererProvider.Context context) {
        super(context, new AdultCatModel(context.bakeLayer(ModelLayers.CAT)), 0.4F);
        adultModel = model;
        babyModel = new BabyCatModel(context.bakeLayer(ModelLayers.CAT_BABY));
    }

    @Override
    public CatRenderState createRenderState() {
        return new CatRenderState();
    }

    @Override
    public Identifier getTextureLocation(CatRenderState state) {
        return state.texture;
    }

    @Override
    public void extractRenderState(Cat cat, CatRenderState state, float partialTick) {
        super.extractRenderState(cat, state, partialTick);
        state.isSitting = cat.isInSittingPose();
        // Minecraft reads the cat's lie-down amounts per partial tick, with a separate tail value;
        // this stub jumps between 0 and 1.
        state.lieDownAmount = cat.isLying() ? 1.0F : 0.0F;
        state.lieDownAmountTail = state.lieDownAmount;
        // The stand-in cat has no collar dye of its own: a tame cat wears vanilla's default red.
        state.collarColor = cat.isTame() ? DyeColor.RED : null;
    }

    @Override
    public void submit(CatRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        model = state.isBaby ? babyModel : adultModel;
        super.submit(state, poseStack, collector, camera);
    }
}
