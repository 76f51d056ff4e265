// Stand-in for Minecraft's Minecraft, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import org.jspecify.annotations.Nullable;

/** The client: its level, player and connection while in game, and the screen shown. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public @Nullable ClientLevel level;
    public @Nullable LocalPlayer player;
    public @Nullable MultiPlayerGameMode gameMode;
    private @Nullable ClientPacketListener connection;
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public @Nullable ClientPacketListener getConnection() {
        return connection;
    }

    public void setConnection(@Nullable ClientPacketListener connection) {
        this.connection = connection;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    /** The integrated server pauses while a pausing screen is open. */
    public boolean isPaused() {
        // Unlike Minecraft, this ignores whether a singleplayer server runs or is open to LAN; any
        // pausing screen counts.
        return gui.screen() != null && gui.screen().isPauseScreen();
    }

    /** One client tick: what the server changed reaches the client, then the client level's entities tick. */
    public void tick() {
        if (connection != null) connection.tick();
        if (level != null && !isPaused()) level.tick();
    }
}
