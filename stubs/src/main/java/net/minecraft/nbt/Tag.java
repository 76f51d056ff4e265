// Stand-in for Minecraft's Tag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public interface Tag {
    /**
     * Minecraft's Tag has no default copy; each type defines it.
     */
    default Tag copy() {
        return this;
    }
}
