// Stand-in for Minecraft's InventoryScreen, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    /** The entity in the box (x0, y0)-(x1, y1), turned toward the mouse: recorded as an entity call. */
    public static void extractEntityInInventoryFollowsMouse(GuiGraphicsExtractor graphics, int x0, int y0, int x1, int y1,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
        // Mouse position and yOffset are ignored, unlike Minecraft's.
        graphics.entity(entity, x0, y0, x1, y1, scale);
    }
}
