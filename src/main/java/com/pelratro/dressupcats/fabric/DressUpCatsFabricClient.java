/*
 * Fabric client entry point. It runs the shared client init, then binds the three mod menu types
 * to their screens. It also registers model layers, the cat doll block-entity renderer and the
 * extra render layers for cat renderers. Finally it wires the gesture packet receiver, disconnect
 * cleanup, the training-stick client tick and item use, and item tooltips.
 */
package com.pelratro.dressupcats.fabric;

import com.pelratro.dressupcats.bowl.CatFoodBowlMenu;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.client.CatClosetScreen;
import com.pelratro.dressupcats.client.CatDollRenderer;
import com.pelratro.dressupcats.client.CatFoodBowlScreen;
import com.pelratro.dressupcats.client.CatInventoryScreen;
import com.pelratro.dressupcats.client.CatSets;
import com.pelratro.dressupcats.client.ClientCatGestures;
import com.pelratro.dressupcats.client.DressUpCatsClient;
import com.pelratro.dressupcats.client.TrainingStickClient;
import com.pelratro.dressupcats.closet.CatClosetMenu;
import com.pelratro.dressupcats.menu.CatInventoryMenu;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.BlockEntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.world.InteractionResult;

/** Fabric 的客户端入口。 */
public final class DressUpCatsFabricClient implements ClientModInitializer {

  @Override
  @SuppressWarnings({"unchecked", "rawtypes", "removal"})
  public void onInitializeClient() {
    DressUpCatsClient.init();
    // The explicit ScreenConstructor cast fixes the menu and screen generics for register, which
    // is what the suppressed warnings cover.
    MenuScreens.register(
        ModMenus.CAT_INVENTORY.get(),
        (MenuScreens.ScreenConstructor<CatInventoryMenu, CatInventoryScreen>)
            (menu, inventory, title) -> new CatInventoryScreen(menu, inventory, title));
    MenuScreens.register(
        ModMenus.CAT_CLOSET.get(),
        (MenuScreens.ScreenConstructor<CatClosetMenu, CatClosetScreen>)
            (menu, inventory, title) -> new CatClosetScreen(menu, inventory, title));
    MenuScreens.register(
        ModMenus.CAT_FOOD_BOWL.get(),
        (MenuScreens.ScreenConstructor<CatFoodBowlMenu, CatFoodBowlScreen>)
            (menu, inventory, title) -> new CatFoodBowlScreen(menu, inventory, title));
    // Each layer definition is passed as a method reference, so it is built when Fabric asks for
    // it, not at registration.
    DressUpCatsClient.registerLayerDefinitions(
        (layer, definition) ->
            ModelLayerRegistry.registerModelLayer(
                layer, definition::get));
    // Cat doll block entities are drawn with CatDollRenderer.
    BlockEntityRendererRegistry.register(ModBlocks.CAT_DOLL_ENTITY.get(), CatDollRenderer::new);

    // 给猫的渲染器加上模组的渲染层
    LivingEntityRenderLayerRegistrationCallback.EVENT.register(
        (entityType, renderer, helper, context) -> {
          // Only cat renderers receive the layers.
          if (renderer instanceof CatRenderer catRenderer) {
            // Layers are added through helper::register, for cat renderers only.
            DressUpCatsClient.addLayers(catRenderer, context.getModelSet(), helper::register);
          }
        });

    // Gesture packets from the server are handed to ClientCatGestures.
    ClientPlayNetworking.registerGlobalReceiver(
        CatGestures.Payload.TYPE,
        (payload, context) -> ClientCatGestures.handle(payload));
    // Gesture state is cleared on disconnect, so it does not carry over into the next connection.
    ClientPlayConnectionEvents.DISCONNECT.register((listener, client) -> ClientCatGestures.clear());
    ClientTickEvents.END_CLIENT_TICK.register(client -> TrainingStickClient.onClientTick());
    UseItemCallback.EVENT.register(
        (player, level, hand) -> {
          // The training stick is told about every item use, but PASS is always returned, so
          // normal item use is never blocked.
          TrainingStickClient.onUseItem(player, hand);
          return InteractionResult.PASS;
        });
    // CatSets may add lines to any item's tooltip.
    ItemTooltipCallback.EVENT.register(
        (stack, context, flag, lines) ->
            CatSets.onItemTooltip(stack, lines));
  }
}
