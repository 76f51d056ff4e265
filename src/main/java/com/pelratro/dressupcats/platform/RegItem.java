/*
 * Pairs an item's registry identifier with a supplier of that item, so one object can be passed
 * wherever a Supplier or an ItemLike is expected.
 */
package com.pelratro.dressupcats.platform;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** A registered item: both an {@link ItemLike} and the supplier common code expects. */
public final class RegItem<T extends Item> implements java.util.function.Supplier<T>, ItemLike {

    private final Identifier id;
    private final Supplier<T> item;

    /**
     * Package-private: Reg.item builds it and passes the identifier of the key it registered.
     */
    RegItem(Identifier id, Supplier<T> item) {
        this.id = id;
        this.item = item;
    }

    @Override
    public T get() {
        return item.get();
    }

    @Override
    public Item asItem() {
        return item.get();
    }

    public Identifier getId() {
        return id;
    }
}
