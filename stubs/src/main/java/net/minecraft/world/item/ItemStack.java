// Stand-in for Minecraft's ItemStack, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import org.jspecify.annotations.Nullable;

public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, new HashMap<>());
    /** {id, count, components}: the components saved are those that differ from the item's ("!id" for a removed one). */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::load);

    private final @Nullable Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new HashMap<>(item.asItem().components));
    }

    private ItemStack(@Nullable Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new HashMap<>(components));
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return TagLoader.contains(tag, BuiltInRegistries.ITEM.getKey(getItem()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    /** Sets a component (null removes it) and gives back the previous value. */
    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<T> type, @Nullable T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public void hurtAndBreak(int amount, LivingEntity entity, InteractionHand hand) {
        Integer max = get(DataComponents.MAX_DAMAGE);
        if (max == null || isEmpty() || entity instanceof Player player && player.isCreative()) return;
        // The amount is added as given; Minecraft first lets enchantments such as Unbreaking
        // reduce it and does not damage a stack that has the UNBREAKABLE component.
        int damage = getOrDefault(DataComponents.DAMAGE, 0) + amount;
        if (damage >= max) {
            shrink(1);
            set(DataComponents.DAMAGE, 0);
        } else {
            set(DataComponents.DAMAGE, damage);
        }
    }

    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).forEach(slot, consumer);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.isEmpty() && b.isEmpty() || isSameItem(a, b) && a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    @SuppressWarnings("unchecked")
    private static Tag save(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.put("id", StringTag.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
        tag.putInt("count", stack.getCount());
        CompoundTag patch = new CompoundTag();
        Map<DataComponentType<?>, Object> prototype = stack.getItem().components;
        stack.components.forEach((type, value) -> {
            if (type.codec() != null && !value.equals(prototype.get(type))) {
                patch.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), ((Codec<Object>) type.codec()).write(value));
            }
        });
        prototype.keySet().forEach(type -> {
            if (type.codec() != null && !stack.components.containsKey(type)) {
                patch.put("!" + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type), new CompoundTag());
            }
        });
        if (!patch.isEmpty()) tag.put("components", patch);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static ItemStack load(Tag tag) {
        CompoundTag compound = (CompoundTag) tag;
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(((StringTag) compound.get("id")).value()));
        // Air or an unknown id loads as EMPTY here, while Minecraft's CODEC reports a decoding
        // error instead.
        if (item == null || item == Items.AIR) return EMPTY;
        ItemStack stack = new ItemStack(item, compound.getIntOr("count", 1));
        if (compound.get("components") instanceof CompoundTag patch) {
            for (String key : patch.keySet()) {
                DataComponentType<Object> type = (DataComponentType<Object>) BuiltInRegistries.DATA_COMPONENT_TYPE
                        .getValue(Identifier.parse(key.startsWith("!") ? key.substring(1) : key));
                if (type == null || type.codec() == null) continue;
                stack.set(type, key.startsWith("!") ? null : type.codec().read(patch.get(key)));
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
