// Stand-in for Minecraft's ARGB, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.util;

public final class ARGB {
    public static int opaque(int color) {
        return color | 0xFF000000;
    }

    private ARGB() {}
}
