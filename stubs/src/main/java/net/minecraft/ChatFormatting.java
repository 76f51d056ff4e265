// Stand-in for Minecraft's ChatFormatting, which Minecraft provides at run time: only what this mod calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GRAY, BLUE, GREEN, YELLOW, WHITE
}
