// Stand-in for Minecraft's CommandSourceStack, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/** Who runs a command. What it is told is kept in public lists (unless its output is suppressed). */
public class CommandSourceStack {
    public final List<Component> successes;
    public final List<Component> failures;
    private final ServerLevel level;
    private final @Nullable ServerPlayer player;
    private final int permission;
    private final boolean silent;

    public CommandSourceStack(ServerLevel level, @Nullable ServerPlayer player, int permission) {
        this(level, player, permission, false, new ArrayList<>(), new ArrayList<>());
    }

    private CommandSourceStack(ServerLevel level, @Nullable ServerPlayer player, int permission, boolean silent,
            List<Component> successes, List<Component> failures) {
        this.level = level;
        this.player = player;
        this.permission = permission;
        this.silent = silent;
        this.successes = successes;
        this.failures = failures;
    }

    public @Nullable ServerPlayer getPlayer() {
        return player;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(level, player, permission, true, successes, failures);
    }

    /**
     * Ignores broadcastToAdmins and only records the message, where Minecraft sends it to the
     * source and may broadcast it to operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        if (!silent) {
            successes.add(message.get());
        }
    }

    /**
     * Only recorded, not sent to the source as in Minecraft.
     */
    public void sendFailure(Component message) {
        if (!silent) {
            failures.add(message);
        }
    }
}
