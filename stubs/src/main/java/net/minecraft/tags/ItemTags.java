// Stand-in for Minecraft's ItemTags, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> CAT_FOOD = create("cat_food");
    public static final TagKey<Item> FISHES = create("fishes");

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }

    private ItemTags() {}
}
