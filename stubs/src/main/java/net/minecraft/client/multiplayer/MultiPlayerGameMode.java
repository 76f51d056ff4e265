// Stand-in for Minecraft's MultiPlayerGameMode, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

/** Menu clicks go to the server's open menu (if it is the one clicked and still valid), then the client copy is brought up to date. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer server = minecraft.getConnection().server;
        AbstractContainerMenu menu = server.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(server)) {
            menu.clickMenuButton(server, buttonId);
        }
        minecraft.getConnection().handleContainerContent();
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType type, Player player) {
        ServerPlayer server = minecraft.getConnection().server;
        AbstractContainerMenu menu = server.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(server)) {
            // Only the server's menu is clicked; Minecraft's client clicks its own menu first.
            menu.clicked(slotId, button, type, server);
        }
        minecraft.getConnection().handleContainerContent();
    }
}
