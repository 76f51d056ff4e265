// Stand-in for Minecraft's ItemUtils, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    /** Uses up one of {@code empty} for {@code filled}: the hand gets the filled stack, or it goes to the inventory. */
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
        if (player.isCreative()) {
            // In creative this always adds the filled stack, unlike Minecraft, which adds it only
            // when the inventory lacks one.
            player.getInventory().add(filled);
            return empty;
        }
        empty.shrink(1);
        if (empty.isEmpty()) return filled;
        player.getInventory().placeItemBackInInventory(filled, Prediction.SERVER_ONLY);
        return empty;
    }

    private ItemUtils() {}
}
