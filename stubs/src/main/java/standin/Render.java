// The host's own part: the client's rendering as the game sets it up (models baked from the
// registered layer definitions, renderers with the layers mods add) and frames recorded, not drawn.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.animal.feline.AdultCatModel;
import net.minecraft.client.model.animal.feline.BabyCatModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class Render {
    /** What one frame of one thing submits, and the render state it was drawn from. */
    public record Frame(Object state, List<SubmitNodeCollector.Submit> submits) {}

    private static EntityRenderDispatcher dispatcher;
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> BLOCK_ENTITY_RENDERERS = new HashMap<>();

    /**
     * The renderers, made once after the client entrypoints ran, as the game does on its first
     * resource load: vanilla and registered layer definitions are baked, the cat renderer gets the
     * layers mods add through Fabric's callback and NeoForge's event, and block entity renderers are created.
     */
    public static synchronized EntityRenderDispatcher dispatcher() {
        if (dispatcher == null) {
            Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
            // Only the cat's models and renderer are made, while the game makes them for every
            // entity type, so any other entity finds no renderer here.
            roots.put(ModelLayers.CAT, AdultCatModel.createBodyLayer());
            roots.put(ModelLayers.CAT_BABY, BabyCatModel.createBodyLayer());
            ModelLayerRegistry.LAYERS.forEach((layer, provider) -> roots.put(layer, provider.createLayerDefinition()));
            Launcher.postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions(roots));
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityModelSet(roots));
            dispatcher = new EntityRenderDispatcher();
            CatRenderer cat = new CatRenderer(context);
            LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderLayers(EntityTypes.CAT, cat,
                    new LivingEntityRenderLayerRegistrationCallback.RegistrationHelper() {
                        @Override
                        @SuppressWarnings({"unchecked", "rawtypes"})
                        public <T extends LivingEntityRenderState> void register(RenderLayer<T, ? extends EntityModel<T>> layer) {
                            cat.addLayer((RenderLayer) layer);
                        }
                    }, context);
            Launcher.postModEvent(new EntityRenderersEvent.AddLayers(Map.<EntityType<?>, EntityRenderer<?, ?>>of(EntityTypes.CAT, cat), context.getModelSet()));
            dispatcher.register(EntityTypes.CAT, cat);
            BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(dispatcher);
            Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> providers = new LinkedHashMap<>(BlockEntityRendererRegistry.PROVIDERS);
            Launcher.postModEvent(new EntityRenderersEvent.RegisterRenderers(providers));
            providers.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.create(blockContext)));
        }
        return dispatcher;
    }

    /** One frame of an entity at the origin: its render state is extracted, then submitted. */
    public static Frame entity(Entity entity) {
        EntityRenderState state = dispatcher().extractEntity(entity, 1.0F);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        dispatcher.submit(state, new CameraRenderState(), 0, 0, 0, new PoseStack(), collector);
        return new Frame(state, collector.submits);
    }

    /** One frame of a block entity, through the renderer registered for its type. */
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> Frame blockEntity(T blockEntity) {
        dispatcher();
        BlockEntityRenderer<T, BlockEntityRenderState> renderer =
                (BlockEntityRenderer<T, BlockEntityRenderState>) BLOCK_ENTITY_RENDERERS.get(blockEntity.getType());
        if (renderer == null) {
            throw new IllegalStateException("No renderer for block entity type " + blockEntity.getType());
        }
        BlockEntityRenderState state = renderer.createRenderState();
        renderer.extractRenderState(blockEntity, state, 1.0F, Vec3.ZERO, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return new Frame(state, collector.submits);
    }

    private Render() {}
}
