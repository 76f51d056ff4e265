// Stand-in for Minecraft's LongTag, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

public record LongTag(long value) implements NumericTag {
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override
    public Number box() {
        return value;
    }
}
