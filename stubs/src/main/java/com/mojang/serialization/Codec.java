// Stand-in for DataFixerUpper's Codec, which DataFixerUpper provides at run time: only what this mod calls.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** Encodes to and decodes from NBT; {@link #read} throws on input it cannot decode. */
public interface Codec<A> {
    Codec<Boolean> BOOL = of(b -> ByteTag.valueOf((byte) (b ? 1 : 0)), t -> number(t).byteValue() != 0);
    Codec<Integer> INT = of(IntTag::valueOf, t -> number(t).intValue());
    Codec<Long> LONG = of(LongTag::valueOf, t -> number(t).longValue());
    Codec<Float> FLOAT = of(FloatTag::valueOf, t -> number(t).floatValue());
    Codec<Double> DOUBLE = of(DoubleTag::valueOf, t -> number(t).doubleValue());
    Codec<String> STRING = of(StringTag::valueOf, t -> ((StringTag) t).value());

    Tag write(A value);

    A read(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> writer, Function<Tag, A> reader) {
        return new Codec<>() {
            public Tag write(A value) {
                return writer.apply(value);
            }

            public A read(Tag tag) {
                return reader.apply(tag);
            }
        };
    }

    private static Number number(Tag tag) {
        return ((NumericTag) tag).box();
    }

    /**
     * This and parse ignore the ops argument and work on NBT tags only, whereas DataFixerUpper
     * encodes and decodes through whatever DynamicOps is passed.
     */
    default DataResult<Tag> encodeStart(NbtOps ops, A value) {
        try {
            return DataResult.success(write(value));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Cannot encode " + value + ": " + e);
        }
    }

    default DataResult<A> parse(NbtOps ops, Tag tag) {
        try {
            return DataResult.success(read(tag));
        } catch (RuntimeException e) {
            return DataResult.error(() -> "Cannot decode " + tag + ": " + e);
        }
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> write(from.apply(s)), t -> to.apply(read(t)));
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            ListTag tag = new ListTag();
            list.forEach(a -> tag.add(write(a)));
            return tag;
        }, t -> {
            List<A> list = new ArrayList<>();
            ((ListTag) t).forEach(e -> list.add(read(e)));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(name, this, null, false);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(name, this, defaultValue, true);
    }
}
