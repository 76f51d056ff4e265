// Stand-in for Minecraft's NbtOps, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

/** The one format codecs write to: NBT tags. */
public final class NbtOps {
    /**
     * Implements no DynamicOps, unlike Minecraft's.
     */
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}
}
