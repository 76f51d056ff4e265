// The host's own part: the client half of the game, in the same process as the server.
package standin;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The client joins as a player, ticks, shows its screen as recorded calls, and takes the player's mouse and item use. */
public final class Client {
    /** A client level for the player's level and a local player standing for the player (same entity id); leaves any earlier game first. */
    public static Minecraft join(ServerPlayer player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.getConnection() != null) disconnect();
        ClientLevel level = new ClientLevel((ServerLevel) player.level());
        LocalPlayer local = new LocalPlayer(level);
        local.setId(player.getId());
        level.addEntity(local);
        minecraft.level = level;
        minecraft.player = local;
        minecraft.setConnection(new ClientPacketListener(minecraft, player));
        minecraft.gameMode = new MultiPlayerGameMode(minecraft);
        minecraft.getConnection().tick();
        return minecraft;
    }

    /** One client tick, then Fabric's end-of-tick listeners and NeoForge's post-tick event. */
    public static void tick() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public static void disconnect() {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.gui.setScreen(null);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(minecraft.getConnection(), minecraft);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        minecraft.setConnection(null);
        minecraft.gameMode = null;
        minecraft.player = null;
        minecraft.level = null;
    }

    /** One frame of the open screen with the mouse at (x, y): what it would draw. */
    public static GuiGraphicsExtractor frame(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen().extractRenderState(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    /** A left click (or another button) on the open screen. */
    public static boolean click(double x, double y, int button, boolean shift) {
        return screen().mouseClicked(new MouseButtonEvent(x, y, button, shift), false);
    }

    /** A turn of the mouse wheel over the open screen; positive is up. */
    public static boolean scroll(double x, double y, double amount) {
        return screen().mouseScrolled(x, y, 0.0, amount);
    }

    /** Right-click in the air with each hand that holds something, main hand first, until one takes it: Fabric's callback and the item's use on the client, then the server's handling of it. */
    public static InteractionResult useItem() {
        LocalPlayer player = Minecraft.getInstance().player;
        for (InteractionHand hand : InteractionHand.values()) {
            if (player.getItemInHand(hand).isEmpty()) continue;
            InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
            // Nothing is read back from this event, so no listener can stop the item's use here,
            // as one can under NeoForge.
            NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
            if (result == InteractionResult.PASS) {
                result = player.getItemInHand(hand).getItem().use(player.level(), player, hand);
            }
            PlayerActions.useItem(Minecraft.getInstance().getConnection().server, hand);
            if (result.consumesAction()) return result;
        }
        return InteractionResult.PASS;
    }

    private static Screen screen() {
        Screen screen = Minecraft.getInstance().gui.screen();
        if (screen == null) throw new IllegalStateException("No screen is open");
        return screen;
    }

    private Client() {}
}
