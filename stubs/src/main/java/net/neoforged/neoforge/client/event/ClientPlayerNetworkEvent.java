// Stand-in for NeoForge's ClientPlayerNetworkEvent, which NeoForge provides at run time: only what this mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client leaves the server it played on. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
