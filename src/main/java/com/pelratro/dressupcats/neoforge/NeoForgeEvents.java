/*
 * Connects the mod's common logic to NeoForge on both sides. It registers the command payload,
 * which runs on the server, and the gesture payload, which is sent to the client. Entity and block
 * right-clicks go to CatHooks, and a non-null result replaces the normal interaction. Entity
 * joins, chat messages and command registration are also passed on to CatHooks.
 */
package com.pelratro.dressupcats.neoforge;

import com.pelratro.dressupcats.cat.CatCommands;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.event.CatHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Common NeoForge event wiring (both dists). */
@EventBusSubscriber(modid = "dressupcats")
public final class NeoForgeEvents {

	@SubscribeEvent
	static void registerPayloads(final RegisterPayloadHandlersEvent event) {

		// Both sides compare this channel version when connecting. The client handler for gestures
		// is registered in the client wiring, so here only the type and codec are given.
		final PayloadRegistrar registrar = event.registrar("1");
		// Command buttons are sent from client to server …
		registrar.playToServer(CatCommands.Payload.TYPE,
			CatCommands.Payload.STREAM_CODEC,
			(payload, context) -> {

				// The payload is only handled when its sender is a server player.
				if (context.player() instanceof ServerPlayer serverPlayer) {

					CatCommands.handle(payload, serverPlayer);
				}
			});
		// … while gestures are sent from server to client.
		registrar.playToClient(
			CatGestures.Payload.TYPE,
			CatGestures.Payload.STREAM_CODEC);
	}

	@SubscribeEvent
	static void onEntityInteract(final PlayerInteractEvent.EntityInteract event) {

		final InteractionResult result = CatHooks.onInteractEntity(
			event.getEntity(),
			event.getTarget(),
			event.getHand());

		// A null result means CatHooks leaves the click alone. Any other result cancels the normal
		// interaction and reports that result instead.
		if (result != null) {

			event.setCanceled(true);
			event.setCancellationResult(result);
		}
	}

	@SubscribeEvent
	static void onRightClickBlock(final PlayerInteractEvent.RightClickBlock event) {

		final InteractionResult result = CatHooks.onUseBlock(
			event.getEntity(),
			event.getLevel(),
			event.getHand(),
			event.getPos());

		if (result != null) {

			event.setCanceled(true);
			event.setCancellationResult(result);
		}
	}

	@SubscribeEvent
	static void onEntityJoinLevel(final EntityJoinLevelEvent event) {

		// Joins are only handled on the server, so client-side copies of entities are ignored.
		if (!event.getLevel().isClientSide()) {

			CatHooks.onEntityJoinLevel(event.getEntity());
		}
	}

	@SubscribeEvent
	static void onChat(final ServerChatEvent event) {

		CatHooks.onChat(event.getPlayer(), event.getRawText());
	}

	@SubscribeEvent
	static void registerCommands(final RegisterCommandsEvent event) {

		CatHooks.registerCommands(event.getDispatcher());
	}

	/**
	 * Private because the class holds only static event handlers.
	 */
	private NeoForgeEvents() {

	}
}
