// Stand-in for Minecraft's EntityRenderDispatcher, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

/** Finds the renderer of an entity type; the renderers are made by the host's client set-up. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();

    /**
     * Minecraft's dispatcher has no such public method; it builds its renderers itself when
     * resources reload.
     */
    public void register(EntityType<?> type, EntityRenderer<?, ?> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    private <T extends Entity, S extends EntityRenderState> EntityRenderer<T, S> renderer(@Nullable EntityType<?> type) {
        EntityRenderer<?, ?> renderer = renderers.get(type);
        if (renderer == null) {
            throw new IllegalStateException("No renderer for entity type " + type);
        }
        return (EntityRenderer<T, S>) renderer;
    }

    public <E extends Entity> EntityRenderState extractEntity(E entity, float partialTick) {
        return this.<E, EntityRenderState>renderer(entity.getType()).createRenderState(entity, partialTick);
    }

    public <S extends EntityRenderState> void submit(S state, CameraRenderState camera, double x, double y, double z,
            PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        // Only translates and calls the entity's renderer; Minecraft's dispatcher also submits the
        // shadow and flames.
        this.<Entity, S>renderer(state.entityType).submit(state, poseStack, collector, camera);
        poseStack.popPose();
    }
}
