/*
 * Draws the cat's inventory container: a background texture, a preview of the cat that follows the
 * mouse, an optional cook slot with a flame progress indicator, dimmed dye slots, and an info
 * column with health, age, size, weight and wander radius. The mode, radius, crafting and ender
 * chest buttons send menu button ids to the server through the game mode. On each frame,
 * extractRenderState stores the mouse position and refreshes button visibility, text and enabled
 * state from the menu before the superclass draws. When the menu has no cat, the preview and info
 * labels are skipped and the mode and radius buttons keep their last state.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.menu.CatInventoryMenu;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jspecify.annotations.Nullable;

public class CatInventoryScreen extends AbstractContainerScreen<CatInventoryMenu> {
    private static final int TEXT_COLOR = 0xFF404040;

    // Weight label colors
    private static final int SILVER = 0xFF4E6585;
    private static final int GOLD = 0xFF9A6C00;
    /**
     * Left edge of the info column, measured from the panel's corner. init adds leftPos to it,
     * while extractLabels uses it as is because label drawing is already offset to the panel.
     */
    private static final int INFO_X = 120;

    private static final Identifier BACKGROUND =
            DressUpCats.id("textures/gui/container/cat_inventory.png");
    private static final Identifier FLAME =
            Identifier.withDefaultNamespace("container/furnace/lit_progress");

    private static final ItemStack CRAFTING_TABLE = new ItemStack(Items.CRAFTING_TABLE);
    private static final ItemStack ENDER_CHEST = new ItemStack(Items.ENDER_CHEST);

    private float xMouse;
    private float yMouse;

    private @Nullable Button modeButton;
    private @Nullable Button smallerButton;
    private @Nullable Button largerButton;
    private @Nullable Button craftButton;
    private @Nullable Button enderButton;

    public CatInventoryScreen(CatInventoryMenu menu, Inventory inv, Component title) {
        // The panel is 212 by 212 pixels, and extractBackground copies that area from the top-left
        // of a 256 by 256 texture.
        super(menu, inv, title, 212, 212);
        // Lines the player inventory label up with the player inventory slots.
        this.inventoryLabelX = CatInventoryMenu.PLAYER_INVENTORY_X;
    }

    @Override
    protected void init() {
        super.init();
        int x = leftPos + INFO_X;

        // Starts with empty text because the label depends on the cat's current mode and is filled
        // in by updateButtons.
        modeButton = addRenderableWidget(Button.builder(Component.empty(), b -> press(CatWander.BUTTON_TOGGLE))
                .bounds(x, topPos + 53, 84, 11).build());
        smallerButton = addRenderableWidget(Button.builder(Component.literal("<"), b -> press(CatWander.BUTTON_SMALLER))
                .bounds(x, topPos + 65, 14, 11).build());
        largerButton = addRenderableWidget(Button.builder(Component.literal(">"), b -> press(CatWander.BUTTON_LARGER))
                .bounds(x + 70, topPos + 65, 14, 11).build());

        // Sits where the cook slot is drawn; only shown when that slot isn't
        craftButton = addRenderableWidget(Button.builder(Component.empty(), b -> press(CatInventoryMenu.BUTTON_CRAFT))
                .bounds(leftPos + CatInventoryMenu.COOK_X - 1, topPos + CatInventoryMenu.COOK_Y - 1, 18, 18)
                .tooltip(Tooltip.create(Component.translatable("gui.dressupcats.crafting")))
                .build());

        // Same spot as the crafting button
        enderButton = addRenderableWidget(Button.builder(Component.empty(), b -> press(CatInventoryMenu.BUTTON_ENDER_CHEST))
                .bounds(leftPos + CatInventoryMenu.COOK_X - 1, topPos + CatInventoryMenu.COOK_Y - 1, 18, 18)
                .tooltip(Tooltip.create(Component.translatable("gui.dressupcats.ender_chest")))
                .build());

        // Sets visibility and text right away so the first frame already matches the menu.
        updateButtons();
    }

    private void press(int button) {
        // Sends only the button id to the server. The resulting change is shown on a later frame,
        // when updateButtons reads the menu again.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, button);
    }

    private void updateButtons() {
        // The cook slot takes precedence over the crafting button
        if (craftButton != null) {
            craftButton.visible = menu.isLumberjack() && !menu.showsCookSlot();
        }

        // The ender chest button only shows when neither the cook slot nor the crafting button does
        if (enderButton != null) {
            enderButton.visible = menu.isTraveler() && !menu.showsCookSlot() && !menu.isLumberjack();
        }

        Cat cat = menu.getCat();
        // Without a cat, the mode and radius buttons keep whatever text and enabled state they
        // last had.
        if (cat == null || modeButton == null) {
            return;
        }

        CatWander wander = CatWander.of(cat);
        modeButton.setMessage(Component.translatable(wander.wandering()
                ? "gui.dressupcats.mode.wander" : "gui.dressupcats.mode.follow"));
        modeButton.setTooltip(Tooltip.create(Component.translatable(wander.wandering()
                ? "gui.dressupcats.mode.wander.tooltip" : "gui.dressupcats.mode.follow.tooltip")));

        // Disable the arrows at the ends of the radius list
        int step = CatWander.RADII.indexOf(wander.radius());
        // If the radius is not in RADII, indexOf returns -1. That disables the smaller arrow,
        // while a non-empty list keeps the larger arrow enabled.
        smallerButton.active = step > 0;
        largerButton.active = step < CatWander.RADII.size() - 1;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos,
                0, 0, imageWidth, imageHeight, 256, 256);

        Cat cat = menu.getCat();
        if (cat != null) {
            // The preview box runs from (44,18) to (78,70) in panel coordinates at scale 22, and
            // it follows the mouse position saved in extractRenderState.
            InventoryScreen.extractEntityInInventoryFollowsMouse(graphics,
                    leftPos + 44, topPos + 18, leftPos + 78, topPos + 70,
                    22, 0.25f, xMouse, yMouse, cat);
        }

        if (menu.showsCookSlot()) {
            extractCookSlot(graphics);
        }

        // Shade the dye slot next to each equipment slot that can't be dyed
        for (CatSlot slot : CatSlot.values()) {
            if (!menu.canDye(slot)) {
                // The dye slot sits DYE_OFFSET_X to the right of its equipment slot, on the same
                // row.
                int x = leftPos + CatInventoryMenu.equipmentX(slot) + CatInventoryMenu.DYE_OFFSET_X;
                int y = topPos + CatInventoryMenu.equipmentY(slot);
                // The translucent fill dims the dye slot without hiding it.
                graphics.fill(x, y, x + 16, y + 16, 0xA0303030);
            }
        }
    }

    /** Draws the cook slot frame and the flame showing cooking progress. */
    private void extractCookSlot(GuiGraphicsExtractor graphics) {
        int x = leftPos + CatInventoryMenu.COOK_X;
        int y = topPos + CatInventoryMenu.COOK_Y;
        // The three fills nest: a dark border one pixel outside the slot, then a light area one
        // pixel wider and taller than the slot, then the 16 by 16 face. This leaves a light strip
        // along the right and bottom edges.
        graphics.fill(x - 1, y - 1, x + 17, y + 17, 0xFF5A1E14);
        graphics.fill(x, y, x + 17, y + 17, 0xFFF0A080);
        graphics.fill(x, y, x + 16, y + 16, 0xFFB4483A);

        float cooking = menu.getCookProgress();
        if (cooking > 0.0F) {
            // Flame grows from the bottom with progress, as in the furnace
            int flame = Mth.ceil(cooking * 13.0F) + 1;
            // Reading the sprite from row 14 - flame and drawing it lower by the same amount keeps
            // the flame's bottom edge fixed. The flame sits two pixels right of the slot frame.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, FLAME, 14, 14, 0, 14 - flame,
                    x + 19, y + 1 + 14 - flame, 14, flame);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int xm, int ym) {
        // The superclass draws the title and the player inventory label.
        super.extractLabels(graphics, xm, ym);

        Cat cat = menu.getCat();
        if (cat == null) {
            return;
        }

        // Info column: health, age, size, weight, radius
        Component health = Component.translatable("gui.dressupcats.health",
                Mth.ceil(cat.getHealth()), Mth.ceil(cat.getMaxHealth()));
        // Health and max health are rounded up, so a cat at 0.5 health shows 1.
        graphics.text(font, health, INFO_X, 16, TEXT_COLOR, false);

        Component age;
        if (!cat.isBaby()) {
            age = Component.translatable("gui.dressupcats.age.adult");
        } else if (cat.isAgeLocked()) {
            age = Component.translatable("gui.dressupcats.age.kitten", "\u221e");
        } else {
            // Remaining grow-up time in whole minutes, at least 1
            age = Component.translatable("gui.dressupcats.age.kitten",
                    Math.max(1, Mth.positiveCeilDiv(menu.getGrowUpSeconds(), 60)));
        }
        graphics.text(font, age, INFO_X, 25, TEXT_COLOR, false);

        // Size and weight are only shown once the body has been set
        CatBody body = CatBody.of(cat);
        if (!body.equals(CatBody.UNSET)) {
            double top = CatBody.topPercent(body.size());
            // For example, a top value of 45 gives band 2, which is NORMAL. Any value of 100 or
            // more falls into TINY.
            SizeClass sc = SizeClass.of(top);
            Component size = Component.translatable("gui.dressupcats.size",
                    Component.translatable("gui.dressupcats.size." + sc.key),
                    String.format(Locale.ROOT, "%.1f", Math.max(0.1, top)));
            graphics.text(font, size, INFO_X, 34, sc.color, false);
            // The translation key is built from the build's lower-case name, for example
            // gui.dressupcats.weight.chubby.
            Component weight = Component.translatable("gui.dressupcats.weight." + body.build().name().toLowerCase(Locale.ROOT))
                    .withColor(weightColor(body.build()));
            graphics.text(font, Component.translatable("gui.dressupcats.weight", weight), INFO_X, 43, TEXT_COLOR, false);
        }

        Component radius = Component.translatable("gui.dressupcats.radius", CatWander.of(cat).radius());
        // Centered on x 162, which is the middle of the 84-pixel button row that starts at INFO_X
        // (120 + 42). At y 67 it sits between the two arrow buttons.
        graphics.text(font, radius, 162 - font.width(radius) / 2, 67, TEXT_COLOR, false);
    }

    /** Size rank by top percentile, one step per 20 points. */
    private enum SizeClass {
        HUGE("huge", 0xFFB02A2A),
        LARGE("large", 0xFFB0601A),
        NORMAL("normal", TEXT_COLOR),
        SMALL("small", 0xFF2A7A6A),
        TINY("tiny", 0xFF2A55B0);

        private final String key;
        private final int color;

        SizeClass(String key, int color) {
            this.key = key;
            this.color = color;
        }

        static SizeClass of(double topPercent) {
            // Truncation puts values from 0 up to but not including 20 in HUGE, and the min call
            // keeps values of 100 or more in the last class.
            int i = (int) (topPercent / 20.0);
            return values()[Math.min(values().length - 1, i)];
        }
    }

    /** Label color for the weight class: silver for chubby, gold for fat. */
    private static int weightColor(CatBody.Build build) {
        // The switch has no default, so a new Build constant will not compile until it is given a
        // color here.
        return switch (build) {
            case FAT -> GOLD;
            case CHUBBY -> SILVER;
            case NORMAL -> TEXT_COLOR;
        };
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // The mouse position is saved for the cat preview, which extractBackground draws during
        // the super call below.
        xMouse = mouseX;
        yMouse = mouseY;
        // This must run before super so that button visibility and text changes take effect in
        // this same frame.
        updateButtons();
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The icons are drawn after super so they appear on top of the button's face.
        if (craftButton != null && craftButton.visible) {
            // Button icon
            graphics.item(CRAFTING_TABLE, craftButton.getX() + 1, craftButton.getY() + 1);
        }
        if (enderButton != null && enderButton.visible) {
            // Button icon
            graphics.item(ENDER_CHEST, enderButton.getX() + 1, enderButton.getY() + 1);
        }
    }
}
