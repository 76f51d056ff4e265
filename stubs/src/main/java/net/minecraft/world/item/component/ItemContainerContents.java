// Stand-in for Minecraft's ItemContainerContents, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

/** Stacks by slot, up to the last non-empty one; copies in and out so the contents never change. */
public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    // Saved as [{slot, item}] for the non-empty slots.
    public static final Codec<ItemContainerContents> CODEC = Codec.of(contents -> {
        ListTag list = new ListTag();
        for (int i = 0; i < contents.items.size(); i++) {
            if (contents.items.get(i).isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.putInt("slot", i);
            entry.put("item", ItemStack.CODEC.write(contents.items.get(i)));
            list.add(entry);
        }
        return list;
    }, tag -> {
        List<ItemStack> items = new ArrayList<>();
        ((ListTag) tag).forEach(e -> {
            CompoundTag entry = (CompoundTag) e;
            // In this stub a missing slot reads as 0, and no upper bound is checked, so a large
            // slot just grows the list. In Minecraft the slot field is required and limited to 0
            // through 255.
            int slot = entry.getIntOr("slot", 0);
            while (items.size() <= slot) items.add(ItemStack.EMPTY);
            items.set(slot, ItemStack.CODEC.read(entry.get("item")));
        });
        return fromItems(items);
    });
    /**
     * The stub sends the saved list over the network as a compound tag, wrapped under the key "v".
     * Minecraft instead sends a list of optional item stacks, so the bytes differ.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemContainerContents> STREAM_CODEC = StreamCodec.of(
            (buf, contents) -> ByteBufCodecs.COMPOUND_TAG.encode(buf, wrap(CODEC.write(contents))),
            buf -> CODEC.read(ByteBufCodecs.COMPOUND_TAG.decode(buf).get("v")));

    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        this.items = items;
    }

    private static CompoundTag wrap(Tag tag) {
        CompoundTag c = new CompoundTag();
        c.put("v", tag);
        return c;
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        int last = items.size() - 1;
        while (last >= 0 && items.get(last).isEmpty()) last--;
        if (last < 0) return EMPTY;
        List<ItemStack> copy = new ArrayList<>();
        for (int i = 0; i <= last; i++) copy.add(items.get(i).copy());
        return new ItemContainerContents(copy);
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int i = 0; i < list.size(); i++) list.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY);
    }

    public ItemStack copyOne() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0).copy();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemContainerContents other) || other.items.size() != items.size()) return false;
        for (int i = 0; i < items.size(); i++) {
            if (!ItemStack.matches(items.get(i), other.items.get(i))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (ItemStack stack : items) hash = 31 * hash + stack.getItem().hashCode() * 31 + stack.getCount();
        return hash;
    }

    @Override
    public String toString() {
        return "ItemContainerContents" + items;
    }
}
