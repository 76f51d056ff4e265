// Stand-in for Minecraft's ItemLike, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
