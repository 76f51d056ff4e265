// Stand-in for Minecraft's Screen, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/** A screen: its widgets come from init, a frame draws the background then the widgets, a click goes to the widget under it. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> widgets() {
        return List.copyOf(widgets);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (Button widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    /** The dimmed world behind the screen. */
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // One flat translucent fill, without the blur of the world that Minecraft draws behind a
        // screen.
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (Button widget : widgets) {
            if (widget.mouseClicked(event, doubleClick)) return true;
        }
        return false;
    }

    /**
     * Always false, so no widget ever gets a scroll; Minecraft passes the scroll on to the child
     * under the mouse.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    public void removed() {
    }

    /** The item's tooltip lines: its name, its own hover text, then what Fabric's tooltip listeners and NeoForge's event add. */
    public static List<Component> getTooltipFromItem(Minecraft minecraft, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getItem().getName(stack));
        // Both the context and the flag are empty, where Minecraft passes the level's registries
        // and the advanced-tooltips option. The lines hold only the name and the item's own hover
        // text, without the enchantments, attributes and other component lines that Minecraft's
        // stack tooltip adds.
        Item.TooltipContext context = new Item.TooltipContext() {};
        TooltipFlag flag = new TooltipFlag() {};
        stack.getItem().appendHoverText(stack, context, new TooltipDisplay(), lines::add, flag);
        // The hooks of both loaders run here, while a real game runs under one loader and fires
        // only that loader's hook.
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, context, flag, lines);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, lines));
        return lines;
    }
}
