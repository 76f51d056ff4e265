// Stand-in for Minecraft's SubmitNodeCollector, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.jspecify.annotations.Nullable;

/** Records what is submitted instead of drawing it, so a test can read what would show. */
public class SubmitNodeCollector {
    /**
     * One submit: a model (with the pose of its root and of its visible parts, by path) or an item stack, where it
     * stands (the pose matrix), its render type, light, overlay, tint and outline.
     */
    public record Submit(int order, Object what, @Nullable RenderType renderType, Map<String, PartPose> parts,
            Matrix4f pose, int light, int overlay, int color, int outlineColor) {}

    public final List<Submit> submits;
    private final int order;

    public SubmitNodeCollector() {
        this(new ArrayList<>(), 0);
    }

    private SubmitNodeCollector(List<Submit> submits, int order) {
        this.submits = submits;
        this.order = order;
    }

    public SubmitNodeCollector order(int order) {
        return new SubmitNodeCollector(submits, order);
    }

    /** The model is posed for the state now, as the game does when it draws the submit. */
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
            int overlay, int color, @Nullable TextureAtlasSprite sprite, int outlineColor) {
        // The sprite is ignored; Minecraft's draws the model with that sprite.
        model.setupAnim(state);
        Map<String, PartPose> parts = new LinkedHashMap<>();
        parts.put("root", model.root().storePose());
        model.root().collectVisible("", parts);
        submits.add(new Submit(order, model, renderType, parts, new Matrix4f(poseStack.last().pose()), light, overlay,
                color, outlineColor));
    }

    public void submitItem(PoseStack poseStack, ItemStack stack, ItemDisplayContext context, int light, int overlay,
            int outlineColor) {
        submits.add(new Submit(order, stack, null, Map.of(), new Matrix4f(poseStack.last().pose()), light, overlay, -1,
                outlineColor));
    }
}
