// Stand-in for NeoForge's ClientTickEvent, which NeoForge provides at run time: only what this mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** After the client's tick. */
    public static class Post extends ClientTickEvent {
    }
}
