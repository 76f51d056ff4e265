// Stand-in for Minecraft's FloatTag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override
    public Number box() {
        return value;
    }
}
