// Stand-in for FML's IModBusEvent, which FML provides at run time: only what this mod calls.
package net.neoforged.fml.event;

/** Marks the events that go to a mod's own bus rather than the game's. */
public interface IModBusEvent {
}
