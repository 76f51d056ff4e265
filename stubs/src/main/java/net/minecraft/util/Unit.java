// Stand-in for Minecraft's Unit, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
