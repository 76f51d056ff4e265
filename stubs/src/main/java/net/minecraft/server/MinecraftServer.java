// Stand-in for Minecraft's MinecraftServer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.server;

import net.minecraft.commands.Commands;

public class MinecraftServer {
    private final Commands commands = new Commands();

    public Commands getCommands() {
        return commands;
    }

    /** The host runs on the server thread, so the task runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
