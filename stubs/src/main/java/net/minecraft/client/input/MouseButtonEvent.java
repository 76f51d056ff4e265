// Stand-in for Minecraft's MouseButtonEvent, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.input;

/** A mouse button press at a GUI position; button 0 is the left button. */
public record MouseButtonEvent(double x, double y, int button, boolean hasShiftDown) {
}
