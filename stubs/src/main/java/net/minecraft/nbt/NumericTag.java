// Stand-in for Minecraft's NumericTag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public interface NumericTag extends Tag {
    Number box();
}
