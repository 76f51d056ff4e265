package com.pelratro.dressupcats.platform;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

/**
 * Opens a container screen that needs to know which cat it is about by sending that cat's id with
 * the screen opening data.
 */
public final class Menus {

    public static void openCatMenu(
            ServerPlayer player, MenuConstructor menu, Component title, int catId) {
        // The cat id is sent to the client with the open request, so the client menu can find the
        // same cat before any further packets.
        player.openMenu(new ExtendedMenuProvider<Integer>() {
            @Override
            public Integer getScreenOpeningData(ServerPlayer p) {
                return catId;
            }

            @Override
            public Component getDisplayName() {
                return title;
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player p) {
                // The server-side menu is built by the given constructor; the client side must
                // build its own from the sent id.
                return menu.createMenu(containerId, inventory, p);
            }
        });
    }

    private Menus() {}
}
