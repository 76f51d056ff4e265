/*
 * Fabric entry point. It registers the mod content, loads the config from Fabric's config
 * directory and registers the two network payload types. It then connects Fabric's entity use,
 * block use, entity load, chat and command registration events to CatHooks. Any null "not handled"
 * results are turned into PASS.
 */
package com.pelratro.dressupcats.fabric;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.cat.CatCommands;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.event.CatHooks;
import com.pelratro.dressupcats.platform.Net;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.InteractionResult;

import org.jspecify.annotations.Nullable;

/** Fabric 的模组入口。 */
public final class DressUpCatsFabric implements ModInitializer {

  @Override
  public void onInitialize() {
    DressUpCats.registerContent();
    Config.load(FabricLoader.getInstance().getConfigDir());
    // CatCommands payloads are received and handled on the server, while CatGestures payloads are
    // only declared for sending to clients.
    Net.registerToServer(CatCommands.Payload.TYPE, CatCommands.Payload.STREAM_CODEC, CatCommands::handle);
    Net.registerToClient(CatGestures.Payload.TYPE, CatGestures.Payload.STREAM_CODEC);

    // The hit result is ignored, and a null result becomes PASS, so other use handlers still get
    // the click.
    UseEntityCallback.EVENT.register(
        (player, level, hand, entity, hit) ->
            ensure(CatHooks.onInteractEntity(player, entity, hand)));
    UseBlockCallback.EVENT.register(
        (player, level, hand, hit) ->
            ensure(CatHooks.onUseBlock(player, level, hand, hit.getBlockPos())));
    // The server level is ignored here, and CatHooks checks the side again.
    ServerEntityEvents.ENTITY_LOAD.register(
        (entity, level) -> CatHooks.onEntityJoinLevel(entity));

    ServerMessageEvents.CHAT_MESSAGE.register(
        (message, sender, type) -> CatHooks.onChat(sender, message.signedContent()));

    CommandRegistrationCallback.EVENT.register(
        (dispatcher, context, environment) -> CatHooks.registerCommands(dispatcher));
  }

  /**
   * Maps a null result to PASS.
   */
  private static InteractionResult ensure(@Nullable InteractionResult result) {
    return result != null ? result : InteractionResult.PASS;
  }
}
