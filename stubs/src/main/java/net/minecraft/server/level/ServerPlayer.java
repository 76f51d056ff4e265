// Stand-in for Minecraft's ServerPlayer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

// No connection: messages and opened menus are recorded for tests to read.
public class ServerPlayer extends Player {
    public final String name;
    public final List<Component> overlayMessages = new ArrayList<>();
    public final List<AbstractContainerMenu> openedMenus = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    // The open menu closes once it is no longer valid for this player.
    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null && !containerMenu.stillValid(this)) closeContainer();
    }

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        openedMenus.add(menu);
        ClientPacketListener client = Minecraft.getInstance().getConnection();
        // The screen opens only when the local client's connection belongs to this player, called
        // directly in place of the open-screen packet Minecraft sends.
        if (client != null && client.server == this) {
            client.handleOpenScreen(containerCounter, menu.getType(), provider.getDisplayName(),
                    provider instanceof ExtendedMenuProvider<?> extended ? extended.getScreenOpeningData(this) : null);
        }
        return OptionalInt.of(containerCounter);
    }

    public void sendOverlayMessage(Component message) {
        overlayMessages.add(message);
    }
}
