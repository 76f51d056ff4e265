// Stand-in for Minecraft's IntTag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override
    public Number box() {
        return value;
    }
}
