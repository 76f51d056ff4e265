// Stand-in for Minecraft's ComponentSerialization, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.of(ComponentSerialization::write, ComponentSerialization::read);
    public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.of(
            (buf, c) -> ByteBufCodecs.COMPOUND_TAG.encode(buf, write(c)), buf -> read(ByteBufCodecs.COMPOUND_TAG.decode(buf)));

    /**
     * Formatting is written as a list of ChatFormatting names and the colour as an int, unlike
     * Minecraft's component format with its style fields and colour string, so only this stub's
     * reader reads these tags back; the cast also fails on any Component that is not a
     * MutableComponent.
     */
    private static CompoundTag write(Component component) {
        MutableComponent c = (MutableComponent) component;
        CompoundTag tag = new CompoundTag();
        if (c.key == null) {
            tag.put("text", StringTag.valueOf(c.text));
        } else {
            tag.put("translate", StringTag.valueOf(c.key));
            ListTag with = new ListTag();
            for (Object arg : c.args) {
                with.add(arg instanceof Component a ? write(a) : arg instanceof Integer i ? IntTag.valueOf(i) : StringTag.valueOf(String.valueOf(arg)));
            }
            tag.put("with", with);
        }
        ListTag extra = new ListTag();
        c.siblings.forEach(s -> extra.add(write(s)));
        tag.put("extra", extra);
        ListTag formatting = new ListTag();
        c.formatting.forEach(f -> formatting.add(StringTag.valueOf(f.name())));
        tag.put("formatting", formatting);
        if (c.color != null) tag.putInt("color", c.color);
        return tag;
    }

    private static MutableComponent read(Tag tag) {
        CompoundTag t = (CompoundTag) tag;
        MutableComponent c;
        if (t.get("translate") instanceof StringTag key) {
            ListTag with = t.get("with") instanceof ListTag w ? w : new ListTag();
            Object[] args = new Object[with.size()];
            for (int i = 0; i < args.length; i++) {
                Tag arg = with.get(i);
                args[i] = arg instanceof CompoundTag ? read(arg) : arg instanceof IntTag n ? (Object) n.value() : ((StringTag) arg).value();
            }
            c = Component.translatable(key.value(), args);
        } else {
            c = Component.literal(((StringTag) t.get("text")).value());
        }
        if (t.get("extra") instanceof ListTag extra) extra.forEach(s -> c.append(read(s)));
        if (t.get("formatting") instanceof ListTag formatting) formatting.forEach(f -> c.withStyle(ChatFormatting.valueOf(((StringTag) f).value())));
        if (t.get("color") instanceof IntTag color) c.withColor(color.value());
        return c;
    }

    private ComponentSerialization() {}
}
