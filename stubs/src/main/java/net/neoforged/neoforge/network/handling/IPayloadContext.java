// Stand-in for NeoForge's IPayloadContext, which NeoForge provides at run time: only what this mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface IPayloadContext {
    Player player();

    /** The host runs on the game thread, so the work runs now. */
    default void enqueueWork(Runnable task) {
        task.run();
    }
}
