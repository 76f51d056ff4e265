// Stand-in for Minecraft's StringTag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) {
        return new StringTag(value);
    }
}
