// Stand-in for Minecraft's DoubleTag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public Number box() {
        return value;
    }
}
