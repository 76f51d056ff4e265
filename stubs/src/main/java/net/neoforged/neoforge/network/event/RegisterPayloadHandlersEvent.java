// Stand-in for NeoForge's RegisterPayloadHandlersEvent, which NeoForge provides at run time: only what this mod calls.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    /** Client and server run in one process here, so both always speak the same version. */
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
