package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.bowl.CatFoodBowlMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

/** The food bowl: one row of five fish slots over the player inventory, laid out like a hopper. */
public class CatFoodBowlScreen extends AbstractContainerScreen<CatFoodBowlMenu> {
    /**
     * Drawn from a 256 by 256 sheet, of which only the top-left 176 by 133 is used.
     */
    private static final Identifier BACKGROUND = DressUpCats.id("textures/gui/container/cat_food_bowl.png");

    public CatFoodBowlScreen(CatFoodBowlMenu menu, Inventory inventory, Component title) {
        // The GUI image is 176 by 133, the hopper's; the inventory label sits 94 px above the bottom,
        // just over the player inventory at y=51.
        super(menu, inventory, title, 176, 133);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Drawn over the base background, at the screen's top-left corner, from u and v 0.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos,
                0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);
    }
}
