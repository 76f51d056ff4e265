// Stand-in for Minecraft's ByteBufCodecs, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(ByteBufCodecs::writeTag, buf -> (CompoundTag) readTag(buf));

    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
        return StreamCodec.of((buf, v) -> writeVarInt(buf, toId.applyAsInt(v)), buf -> byId.apply(readVarInt(buf)));
    }

    private static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    private static int readVarInt(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    // Each tag goes as its NBT type id and payload; list elements carry their own type id.
    private static void writeTag(ByteBuf buf, Tag tag) {
        // Only this stub's readTag reads this layout: Minecraft's NBT stream has two-byte string
        // lengths, four-byte list lengths with one element type, and an end tag closing each
        // compound.
        if (tag instanceof ByteTag t) buf.writeByte(1).writeByte(t.value());
        else if (tag instanceof IntTag t) buf.writeByte(3).writeInt(t.value());
        else if (tag instanceof LongTag t) buf.writeByte(4).writeLong(t.value());
        else if (tag instanceof FloatTag t) buf.writeByte(5).writeFloat(t.value());
        else if (tag instanceof DoubleTag t) buf.writeByte(6).writeDouble(t.value());
        else if (tag instanceof StringTag t) writeString(buf.writeByte(8), t.value());
        else if (tag instanceof ListTag t) {
            writeVarInt(buf.writeByte(9), t.size());
            t.forEach(e -> writeTag(buf, e));
        } else {
            // Any other tag type, such as a short or array tag, fails this cast, while Minecraft
            // writes every NBT type.
            CompoundTag c = (CompoundTag) tag;
            writeVarInt(buf.writeByte(10), c.keySet().size());
            for (String key : c.keySet()) {
                writeString(buf, key);
                writeTag(buf, c.get(key));
            }
        }
    }

    private static Tag readTag(ByteBuf buf) {
        switch (buf.readByte()) {
            case 1: return ByteTag.valueOf(buf.readByte());
            case 3: return IntTag.valueOf(buf.readInt());
            case 4: return LongTag.valueOf(buf.readLong());
            case 5: return FloatTag.valueOf(buf.readFloat());
            case 6: return DoubleTag.valueOf(buf.readDouble());
            case 8: return StringTag.valueOf(readString(buf));
            case 9: {
                ListTag list = new ListTag();
                for (int n = readVarInt(buf); n > 0; n--) list.add(readTag(buf));
                return list;
            }
            default: {
                CompoundTag c = new CompoundTag();
                for (int n = readVarInt(buf); n > 0; n--) c.put(readString(buf), readTag(buf));
                return c;
            }
        }
    }

    private static void writeString(ByteBuf buf, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    private static String readString(ByteBuf buf) {
        return buf.readCharSequence(readVarInt(buf), StandardCharsets.UTF_8).toString();
    }
}
