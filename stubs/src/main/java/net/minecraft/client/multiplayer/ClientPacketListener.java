// Stand-in for Minecraft's ClientPacketListener, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.jspecify.annotations.Nullable;

/** The client's end of the connection; {@link #server} is the player this client plays as, on the server. What the server would send is copied over here. */
public class ClientPacketListener {
    public final ServerPlayer server;
    private final Minecraft minecraft;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer server) {
        this.minecraft = minecraft;
        this.server = server;
    }

    /** Each tick: the level's time and weather, the player's place and inventory, the open menu's contents. */
    public void tick() {
        ClientLevel level = minecraft.level;
        LocalPlayer player = minecraft.player;
        level.setTimeFromServer(server.level().getGameTime(), server.level().dayTime, server.level().raining);
        // The client player is put where the server's is each tick; Minecraft's client moves
        // itself.
        player.snapTo(server.position(), server.getYRot(), server.getXRot());
        Inventory from = server.getInventory();
        Inventory to = player.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) {
            to.setItem(i, from.getItem(i).copy());
        }
        player.setItemInHand(InteractionHand.OFF_HAND, server.getOffhandItem().copy());
        handleContainerContent();
    }

    /** The server opened a menu: the client builds its own copy (from the opening data for Fabric's extended types) and its screen. */
    public void handleOpenScreen(int containerId, MenuType<?> type, Component title, @Nullable Object openingData) {
        LocalPlayer player = minecraft.player;
        if (player.containerMenu != null) player.clientSideCloseContainer();
        AbstractContainerMenu menu = type instanceof ExtendedMenuType<?, ?> extended
                ? extended.create(containerId, player.getInventory(), openingData, server.registryAccess())
                : type.create(containerId, player.getInventory());
        player.containerMenu = menu;
        MenuScreens.create(menu, minecraft, title);
        handleContainerContent();
    }

    /** The server's open menu copied into the client's; when the server closed it, the client closes it too. */
    public void handleContainerContent() {
        LocalPlayer player = minecraft.player;
        AbstractContainerMenu menu = player.containerMenu;
        if (menu == null) return;
        if (server.containerMenu == null || server.containerMenu.containerId != menu.containerId) {
            player.clientSideCloseContainer();
        } else {
            server.containerMenu.sendAllDataToRemote(menu);
        }
    }
}
