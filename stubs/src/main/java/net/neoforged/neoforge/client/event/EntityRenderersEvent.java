// Stand-in for NeoForge's EntityRenderersEvent, which NeoForge provides at run time: only what this mod calls.
package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** The client's rendering set-up; each event fills or reads the host's own maps. */
public abstract class EntityRenderersEvent extends Event implements IModBusEvent {
    /** Layer definitions, baked by the host with the vanilla ones. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        private final Map<ModelLayerLocation, LayerDefinition> roots;

        public RegisterLayerDefinitions(Map<ModelLayerLocation, LayerDefinition> roots) {
            this.roots = roots;
        }

        public void registerLayerDefinition(ModelLayerLocation layer, Supplier<LayerDefinition> supplier) {
            // The supplier is called at once here, during registration; NeoForge keeps the
            // supplier and calls it later, when the layers are baked.
            if (roots.putIfAbsent(layer, supplier.get()) != null) {
                throw new IllegalArgumentException("Model layer " + layer + " is already registered");
            }
        }
    }

    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> providers;

        public RegisterRenderers(Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> providers) {
            this.providers = providers;
        }

        public <E extends BlockEntity, S extends BlockEntityRenderState> void registerBlockEntityRenderer(BlockEntityType<? extends E> type,
                BlockEntityRendererProvider<E, S> provider) {
            providers.put(type, provider);
        }
    }

    /** After the renderers are made: mods add layers to them. */
    public static class AddLayers extends EntityRenderersEvent {
        private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers;
        private final EntityModelSet models;

        public AddLayers(Map<EntityType<?>, EntityRenderer<?, ?>> renderers, EntityModelSet models) {
            this.renderers = renderers;
            this.models = models;
        }

        @SuppressWarnings("unchecked")
        public <R extends EntityRenderer<?, ?>> R getRenderer(EntityType<?> type) {
            return (R) renderers.get(type);
        }

        public EntityModelSet getEntityModels() {
            return models;
        }
    }
}
