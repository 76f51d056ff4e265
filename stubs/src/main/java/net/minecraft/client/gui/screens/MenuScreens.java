// Stand-in for Minecraft's MenuScreens, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.gui.screens;

import com.mojang.logging.LogUtils;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen constructor of each menu type. */
public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.putIfAbsent(type, factory) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + BuiltInRegistries.MENU.getKey(type));
        }
    }

    /** Shows the screen of a client menu the server opened, made by the constructor registered for its type. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void create(T menu, Minecraft minecraft, Component title) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(menu.getType());
        if (constructor == null) {
            LogUtils.getLogger().warn("Failed to create screen for menu type: {}", BuiltInRegistries.MENU.getKey(menu.getType()));
            return;
        }
        // Minecraft also makes this menu the player's containerMenu; this stub only shows the
        // screen.
        minecraft.gui.setScreen(constructor.create(menu, minecraft.player.getInventory(), title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
