/*
 * Renders a cat doll block by borrowing the entity renderer. Each frame it extracts an ordinary
 * cat render state from the block entity's display cat, then overrides it into a motionless lying
 * figure turned to the block's facing. submit draws that state centered in the block. Nothing is
 * drawn when there is no display cat or the extracted state is not a CatRenderState.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.doll.CatDollBlock;
import com.pelratro.dressupcats.doll.CatDollBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.CatRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Renders the block's display cat as a still figurine facing the block's direction. */
public class CatDollRenderer implements BlockEntityRenderer<CatDollBlockEntity, CatDollRenderer.State> {
    /**
     * Entity render dispatcher used both to extract the cat's state and to submit it.
     */
    private final EntityRenderDispatcher entityRenderer;

    public CatDollRenderer(BlockEntityRendererProvider.Context context) {
        this.entityRenderer = context.entityRenderer();
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(CatDollBlockEntity blockEntity, State state, float partialTick, Vec3 cameraPosition,
            ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTick, cameraPosition, breakProgress);
        Cat cat = blockEntity.getDisplayCat();
        // Clearing state.cat on this path keeps a cat state from an earlier frame from being
        // drawn.
        if (cat == null || !(entityRenderer.extractEntity(cat, 1.0f) instanceof CatRenderState catState)) {
            state.cat = null;
            return;
        }

        float yaw = blockEntity.getBlockState().getValue(CatDollBlock.FACING).toYRot();
        // The block's light replaces the entity's own, so the figure is lit like the block it
        // stands in.
        catState.lightCoords = state.lightCoords;
        // Body rotation takes the facing yaw while head yaw and pitch are zeroed, so the whole
        // figure turns as one piece.
        catState.bodyRot = yaw;
        catState.yRot = 0.0f;
        catState.xRot = 0.0f;
        catState.isSitting = false;
        catState.isCrouching = false;
        catState.isSprinting = false;
        // Zero walk speed with full lie-down amounts gives a still lying pose, and the flags above
        // cancel sitting, crouching and sprinting.
        catState.walkAnimationSpeed = 0.0f;
        catState.lieDownAmount = 1.0f;
        catState.lieDownAmountTail = 1.0f;
        catState.relaxStateOneAmount = 0.0f;
        // A stored name tag must not float above a placed figurine, and there is no environment to cast a shadow onto.
        catState.nameTag = null;
        catState.shadowPieces.clear();
        catState.shadowRadius = 0.0f;
        // Extra render data marks the state as a doll and clears GESTURE, so no gesture carries
        // over onto the figurine.
        CatRenderData.set(catState, CatPoses.DOLL, true);
        CatRenderData.set(catState, CatPoses.GESTURE, null);
        state.cat = catState;
    }

    @Override
    public void submit(State state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            CameraRenderState camera) {
        if (state.cat == null) {
            return;
        }
        poseStack.pushPose();
        // This moves to the block's center. The zero offsets passed to submit leave all placement
        // to this pose stack.
        poseStack.translate(0.5f, 0.0f, 0.5f);
        this.entityRenderer.submit(state.cat, camera, 0.0, 0.0, 0.0, poseStack, submitNodeCollector);
        poseStack.popPose();
    }

    /**
     * Block render state carrying the prepared cat state, or null when nothing should be drawn.
     */
    public static class State extends BlockEntityRenderState {
        public @Nullable CatRenderState cat;
    }
}
