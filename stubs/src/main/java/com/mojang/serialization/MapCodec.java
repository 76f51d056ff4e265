// Stand-in for DataFixerUpper's MapCodec, which DataFixerUpper provides at run time: only what this mod calls.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import java.util.function.Function;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Reads and writes a value as fields of a compound tag. */
public abstract class MapCodec<A> {
    public abstract void encode(A value, CompoundTag out);

    public abstract A decode(CompoundTag in);

    static <A> MapCodec<A> of(String name, Codec<A> codec, A defaultValue, boolean optional) {
        return new MapCodec<>() {
            public void encode(A value, CompoundTag out) {
                if (!optional || !Objects.equals(value, defaultValue)) out.put(name, codec.write(value));
            }

            public A decode(CompoundTag in) {
                Tag tag = in.get(name);
                if (tag != null) return codec.read(tag);
                if (optional) return defaultValue;
                throw new IllegalArgumentException("No key " + name + " in " + in);
            }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }

    public Codec<A> codec() {
        return Codec.of(value -> {
            CompoundTag tag = new CompoundTag();
            encode(value, tag);
            return tag;
        }, tag -> decode((CompoundTag) tag));
    }
}
