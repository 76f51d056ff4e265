// Stand-in for Minecraft's ItemModelResolver, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public void updateForLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context, LivingEntity entity) {
        // Only copies the stack; Minecraft resolves the item model here.
        state.stack = stack.copy();
        state.displayContext = context;
    }
}
