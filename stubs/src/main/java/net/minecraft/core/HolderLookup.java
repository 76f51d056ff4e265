// Stand-in for Minecraft's HolderLookup, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core;

public interface HolderLookup<T> {
    interface Provider {
    }
}
