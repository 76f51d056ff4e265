/*
 * Draws a cat's equipment pieces, and optionally a cooking pan, as an extra render layer over the
 * cat model. The constructor bakes an adult and a baby model per equipment item from loaded
 * definitions and passes a neck-slot flag to the swinging model wrappers. It keeps them in a map
 * keyed by item. At render time the equipment, dye and cooking data are read from the cat render
 * state under the three context keys. Each stack with a baked model is drawn with its dye tint and
 * optional overlay, and the pan comes last with the food posed on its body.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.equipment.CatDyes;
import com.pelratro.dressupcats.equipment.CatEquipmentItem;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.registry.ModTags;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.animal.feline.AbstractFelineModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.feline.BabyCatModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public class CatEquipmentLayer extends RenderLayer<CatRenderState, AbstractFelineModel<CatRenderState>> {

    /**
     * EQUIPMENT holds the worn stacks by slot index, and DYES holds a dye stack at the matching
     * index.
     */
    public static final ContextKey<List<ItemStack>> EQUIPMENT = new ContextKey<>(DressUpCats.id("equipment"));
    public static final ContextKey<List<ItemStack>> DYES = new ContextKey<>(DressUpCats.id("dyes"));
    public static final ContextKey<ItemStackRenderState> COOKING = new ContextKey<>(DressUpCats.id("cooking"));

    /**
     * A definition plus its baked adult and baby models, one of which is picked per render from
     * state.isBaby.
     */
    private record Models(CatEquipmentModels.Definition definition, AdultCatModel adult, BabyCatModel baby) {
    }

    private final Map<Item, Models> models = new HashMap<>();
    /**
     * Null when no pan definition was given, in which case the pan step is skipped.
     */
    private final @Nullable Models pan;

    public CatEquipmentLayer(RenderLayerParent<CatRenderState, AbstractFelineModel<CatRenderState>> renderer,
            EntityModelSet modelSet, Map<Item, CatEquipmentModels.Definition> definitions,
            CatEquipmentModels.@Nullable Definition panDefinition) {
        super(renderer);
        definitions.forEach((item, definition) -> {
            // Only a CatEquipmentItem whose slot is NECK gets the neck flag. Other items, and the
            // pan, get false.
            boolean neckSlot = item instanceof CatEquipmentItem equipment && equipment.getSlot() == CatSlot.NECK;
            this.models.put(item, models(modelSet, definition, neckSlot));
        });
        this.pan = panDefinition == null ? null : models(modelSet, panDefinition, false);
    }

    private static Models models(EntityModelSet modelSet, CatEquipmentModels.Definition definition, boolean neckSlot) {
        return new Models(definition,
                new CatEquipmentSwing.Adult(modelSet.bakeLayer(definition.adultLayer()), definition.adultSwings(), neckSlot),
                new CatEquipmentSwing.Baby(modelSet.bakeLayer(definition.babyLayer()), definition.babySwings(), neckSlot));
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, CatRenderState state,
            float yRot, float xRot) {
        List<ItemStack> equipment = CatRenderData.get(state, EQUIPMENT);
        // Without equipment data nothing is drawn, not even the pan.
        if (equipment == null) {
            return;
        }
        List<ItemStack> dyes = CatRenderData.get(state, DYES);
        for (int slot = 0; slot < equipment.size(); slot++) {
            ItemStack stack = equipment.get(slot);
            // A missing or shorter dye list leaves that slot with an empty dye stack.
            ItemStack dye = dyes != null && slot < dyes.size() ? dyes.get(slot) : ItemStack.EMPTY;
            Models entry = this.models.get(stack.getItem());
            // Items without a baked model draw nothing.
            if (entry == null) {
                continue;
            }
            AbstractFelineModel<CatRenderState> model = state.isBaby ? entry.baby() : entry.adult();
            CatEquipmentModels.Definition definition = entry.definition();
            // Pieces tagged as glowing use the full-bright light value 15728880 instead of the
            // cat's light.
            boolean glowing = stack.is(ModTags.CAT_GLOWING);
            // Dyeable pieces tint their base layer only; the overlay is drawn untinted.
            CatPoses.submitLayer(model, definition.texture(state.isBaby, false), poseStack, submitNodeCollector,
                    glowing ? 15728880 : lightCoords, state, CatDyes.tint(stack, dye), 1);
            // The overlay texture path gets the _overlay suffix and is drawn with 0xFFFFFFFF, that
            // is, with no tint.
            if (definition.overlay()) {
                CatPoses.submitLayer(model, definition.texture(state.isBaby, true), poseStack, submitNodeCollector,
                        glowing ? 15728880 : lightCoords, state, 0xFFFFFFFF, 2);
            }
        }

        // COOKING holds the render state of the food shown in the pan.
        ItemStackRenderState cooking = CatRenderData.get(state, COOKING);
        // Invisible cats hide the pan and food. The equipment loop above does not check
        // invisibility.
        if (cooking != null && this.pan != null && !state.isInvisible) {
            submitPan(this.pan, cooking, poseStack, submitNodeCollector, lightCoords, state);
        }
    }

    private void submitPan(Models entry, ItemStackRenderState cooking, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, int lightCoords, CatRenderState state) {
        // Same adult or baby choice as for equipment, and the pan texture is drawn untinted.
        AbstractFelineModel<CatRenderState> model = state.isBaby ? entry.baby() : entry.adult();
        CatPoses.submitLayer(model, entry.definition().texture(state.isBaby, false), poseStack,
                submitNodeCollector, lightCoords, state, 0xFFFFFFFF, 1);
        // Pose the model so the food can follow its body part.
        model.setupAnim(state);
        poseStack.pushPose();
        // Root and then body transforms are applied in that order, putting the pose stack in the
        // body part's space.
        model.root().translateAndRotate(poseStack);
        model.root().getChild("body").translateAndRotate(poseStack);
        // Baby food is rotated 90 degrees about X and drawn at 0.25 scale, while adult food gets
        // its own offset at 0.35 scale.
        if (state.isBaby) {
            poseStack.translate(0.0f, -0.175f, -0.03125f);
            poseStack.rotateDegrees(Axis.XP, 90.0f);
            poseStack.scale(0.25f, 0.25f, 0.25f);
        } else {
            poseStack.translate(0.0f, 0.59375f, -0.025f);
            poseStack.scale(0.35f, 0.35f, 0.35f);
        }
        // The cat's outline color is passed on, so an outline also covers the food.
        cooking.submit(poseStack, submitNodeCollector, lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
        // Popping restores the stack, so later drawing is not left in body space.
        poseStack.popPose();
    }
}
