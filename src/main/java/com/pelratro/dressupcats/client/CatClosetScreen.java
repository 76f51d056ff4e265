/*
 * Draws the scrollable cat closet screen from its background texture and fills each empty visible
 * slot that has an assigned kind with a faded preview of that item. It places a scrollbar knob
 * from the menu's first visible row. Mouse-wheel scrolling moves that row one step within the
 * menu's range and updates the menu locally. It then reports the row to the server as an inventory
 * button click, so both sides show the same rows.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.closet.CatClosetMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class CatClosetScreen extends AbstractContainerScreen<CatClosetMenu> {
    private static final Identifier BACKGROUND = DressUpCats.id("textures/gui/container/cat_closet.png");

    // Scrollbar: a 12px wide knob moving within a 108px track that starts at GUI y=18.
    private static final int SCROLLBAR_X = 174;
    private static final int SCROLLBAR_HEIGHT = 108;
    private static final int KNOB_HEIGHT = 15;

    // Translucent grey fill drawn over an empty slot's item preview.
    private static final int FADE = 0xB0C6C6C6;

    public CatClosetScreen(CatClosetMenu menu, Inventory inventory, Component title) {
        // The GUI is 194 by 222 pixels, and the player inventory label is placed at y 129 inside
        // it.
        super(menu, inventory, title, 194, 222);
        this.inventoryLabelY = 129;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos,
                0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);

        // Empty slots that have a kind assigned show a faded preview of that item.
        for (int slot = 0; slot < CatClosetMenu.VISIBLE; slot++) {
            ItemStack kind = menu.kindAt(slot);
            if (!kind.isEmpty() && menu.getSlot(slot).getItem().isEmpty()) {
                // slot % COLUMNS gives the column and slot / COLUMNS the row, each cell being
                // 18px, measured from the menu's grid origin.
                int x = this.leftPos + CatClosetMenu.SLOTS_X + (slot % CatClosetMenu.COLUMNS) * 18;
                int y = this.topPos + CatClosetMenu.SLOTS_Y + (slot / CatClosetMenu.COLUMNS) * 18;
                graphics.fakeItem(kind, x, y);
                // The translucent fill is drawn over the fake item, so the preview looks dimmed
                // rather than like a real stack.
                graphics.fill(x, y, x + 16, y + 16, FADE);
            }
        }

        // Scrollbar knob, positioned by the first visible row.
        int maxRow = CatClosetMenu.maxFirstRow();
        int shaft = SCROLLBAR_HEIGHT - KNOB_HEIGHT;
        // The knob travels 108 - 15 = 93px. Example: firstRow 2 of maxRow 4 gives 93 * 2 / 4 = 46
        // by integer division. A maxRow of 0 pins the knob to the top and avoids dividing by zero.
        int knobY = this.topPos + 18 + (maxRow == 0 ? 0 : shaft * menu.firstRow() / maxRow);
        int x = this.leftPos + SCROLLBAR_X;
        // Three fills build a bevel: a dark outer edge, a white top-left highlight, then the grey
        // face inset by one pixel.
        graphics.fill(x, knobY, x + 12, knobY + KNOB_HEIGHT, 0xFF8B8B8B);
        graphics.fill(x, knobY, x + 11, knobY + KNOB_HEIGHT - 1, 0xFFFFFFFF);
        graphics.fill(x + 1, knobY + 1, x + 11, knobY + KNOB_HEIGHT - 1, 0xFFC6C6C6);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0.0) {
            // Positive scrollY moves up one row and negative moves down one. The clamp keeps the
            // row within 0..maxFirstRow whatever the wheel magnitude.
            int row = Mth.clamp(menu.firstRow() - (int) Math.signum(scrollY), 0, CatClosetMenu.maxFirstRow());
            if (row != menu.firstRow()) {
                menu.scrollTo(row);
                // Sends the new row to the server through the menu's button handler.
                minecraft.gameMode.handleInventoryButtonClick(menu.containerId, row);
            }
            // Any vertical scroll is consumed, even at either end of the range where the row did
            // not change, so it never reaches the parent handler.
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
