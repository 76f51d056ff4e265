// Stand-in for Minecraft's LocalPlayer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

/** The client's copy of the player. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    /** Tells the server, which closes its menu, then closes the client's. */
    @Override
    public void closeContainer() {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null && containerMenu != null && connection.server.containerMenu != null
                && connection.server.containerMenu.containerId == containerMenu.containerId) {
            connection.server.closeContainer();
        }
        super.closeContainer();
    }

    /** The server closed the menu: the client's copy and its screen go. */
    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft minecraft = Minecraft.getInstance();
        // Only a container screen is closed; Minecraft's clears any screen.
        if (minecraft.gui.screen() instanceof AbstractContainerScreen<?>) minecraft.gui.setScreen(null);
    }
}
