// Stand-in for Minecraft's Prediction, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
