/*
 * Connects the mod's client-side code to NeoForge. The constructor runs the shared client setup
 * once, when the client mod is built. The static handlers register menu screens, model layers, the
 * doll block-entity renderer, the extra cat render layers and the gesture payload handler. They
 * also pass logout, client-tick, right-click and tooltip events to the shared client classes, so
 * all behaviour stays in those classes.
 */
package com.pelratro.dressupcats.neoforge;

import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.client.CatClosetScreen;
import com.pelratro.dressupcats.client.CatDollRenderer;
import com.pelratro.dressupcats.client.CatFoodBowlScreen;
import com.pelratro.dressupcats.client.CatInventoryScreen;
import com.pelratro.dressupcats.client.CatSets;
import com.pelratro.dressupcats.client.ClientCatGestures;
import com.pelratro.dressupcats.client.DressUpCatsClient;
import com.pelratro.dressupcats.client.TrainingStickClient;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModMenus;

import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.world.entity.EntityTypes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Client-only NeoForge wiring.
 */
@Mod(value = "dressupcats", dist = Dist.CLIENT)
@EventBusSubscriber(value = Dist.CLIENT, modid = "dressupcats")
public final class NeoForgeClient {

	/**
	 * Runs once when NeoForge builds the client-only mod instance, so the shared client setup
	 * happens before any of the registration events below fire.
	 */
	public NeoForgeClient() {

		DressUpCatsClient.init();
	}

	@SubscribeEvent
	static void registerScreens(final RegisterMenuScreensEvent event) {

		// Each menu type is tied to its screen constructor, so opening that menu on the client
		// builds the matching screen.
		event.register(ModMenus.CAT_INVENTORY.get(), CatInventoryScreen::new);
		event.register(ModMenus.CAT_CLOSET.get(), CatClosetScreen::new);
		event.register(ModMenus.CAT_FOOD_BOWL.get(), CatFoodBowlScreen::new);
	}

	@SubscribeEvent
	static void registerLayerDefinitions(final EntityRenderersEvent.RegisterLayerDefinitions event) {

		// The event's own registration method is handed over as a callback, so the shared client
		// code can register its layers without depending on NeoForge types.
		DressUpCatsClient.registerLayerDefinitions(event::registerLayerDefinition);
	}

	@SubscribeEvent
	static void registerRenderers(final EntityRenderersEvent.RegisterRenderers event) {

		event.registerBlockEntityRenderer(ModBlocks.CAT_DOLL_ENTITY.get(), CatDollRenderer::new);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@SubscribeEvent
	static void addLayers(final EntityRenderersEvent.AddLayers event) {

		// The null check skips adding layers when the event yields no cat renderer, rather than
		// failing.
		final CatRenderer renderer = event.getRenderer(EntityTypes.CAT);

		if (renderer != null) {

			DressUpCatsClient.addLayers(renderer, event.getEntityModels(), renderer::addLayer);
		}
	}

	@SubscribeEvent
	static void registerPayloadHandlers(final RegisterClientPayloadHandlersEvent event) {

		// Work handed to enqueueWork runs on the main client thread's work queue, where world and
		// entity state can be touched.
		event.register(CatGestures.Payload.TYPE, (payload, context) -> context.enqueueWork(() -> ClientCatGestures.handle(payload)));
	}

	@SubscribeEvent
	static void onLoggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {

		// Gesture state is cleared on logout so it is not carried into the next world or server.
		ClientCatGestures.clear();
	}

	@SubscribeEvent
	static void onClientTick(final ClientTickEvent.Post event) {

		// The Post event fires after each client tick, so the training stick logic sees that
		// tick's finished state.
		TrainingStickClient.onClientTick();
	}

	@SubscribeEvent
	static void onRightClickItem(final PlayerInteractEvent.RightClickItem event) {

		TrainingStickClient.onUseItem(event.getEntity(), event.getHand());
	}

	@SubscribeEvent
	static void onItemTooltip(final ItemTooltipEvent event) {

		CatSets.onItemTooltip(event.getItemStack(), event.getToolTip());
	}
}
