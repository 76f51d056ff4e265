package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.cat.CatCommands;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.platform.ClientNet;

import java.util.Locale;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jspecify.annotations.Nullable;

/**
 * Radial menu for giving a cat an order and adjusting its radius.
 *
 * <p>Orders are laid out on a ring around the screen center; the radius is shown in the center
 * and changed with the scroll wheel.
 */
public class CatOrderScreen extends Screen {
    private static final CatCommands.Order[] ORDERS = {
            CatCommands.Order.SIT,
            CatCommands.Order.WANDER,
            CatCommands.Order.FOLLOW,
    };

    private static final int RING_RADIUS = 56;
    /** Distance from the center within which no order is selected. */
    private static final int DEAD_ZONE = 14;
    private static final int BOX_WIDTH = 76;
    private static final int BOX_HEIGHT = 20;

    private static final int BOX_COLOR = 0xB0101010;
    private static final int HOVER_COLOR = 0xD0306090;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int HINT_COLOR = 0xFFC0C0C0;

    private final int initialRadius;
    private int radius;

    public CatOrderScreen(int radius) {
        super(Component.translatable("gui.dressupcats.orders"));
        this.initialRadius = radius;
        this.radius = radius;
    }

    public int radius() {
        return radius;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    // No background dimming
    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int cx = width / 2;
        int cy = height / 2;
        // Computed once per frame so box highlights match what a click at this spot would pick.
        CatCommands.@Nullable Order hovered = orderAt(mouseX, mouseY);

        for (int i = 0; i < ORDERS.length; i++) {
            int x = cx + Math.round(Mth.cos(angle(i)) * RING_RADIUS);
            int y = cy + Math.round(Mth.sin(angle(i)) * RING_RADIUS);
            graphics.fill(x - BOX_WIDTH / 2, y - BOX_HEIGHT / 2,
                    x + BOX_WIDTH / 2, y + BOX_HEIGHT / 2,
                    ORDERS[i] == hovered ? HOVER_COLOR : BOX_COLOR);
            graphics.centeredText(font, label(ORDERS[i]), x, y - font.lineHeight / 2, TEXT_COLOR);
        }

        // Current radius in the center
        graphics.centeredText(font, Component.translatable("gui.dressupcats.orders.radius", radius),
                cx, cy - font.lineHeight / 2, TEXT_COLOR);
        graphics.centeredText(font, Component.translatable("gui.dressupcats.orders.hint"),
                cx, cy + RING_RADIUS + BOX_HEIGHT, HINT_COLOR);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A click on an order sends it together with the current radius
        CatCommands.@Nullable Order order = orderAt(event.x(), event.y());
        if (order != null) {
            // Carries the scrolled radius, so picking an order also applies any radius change.
            ClientNet.sendToServer(new CatCommands.Payload(order, radius));
            // Closing calls removed, but a changed radius isn't sent again there because this
            // order already carried it.
            onClose();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        if (scrollY != 0.0) {
            // One step per scroll notch in either direction, whatever its size.
            radius = Mth.clamp(radius + (scrollY > 0.0 ? 1 : -1),
                    TrainingStickItem.MIN_RADIUS, TrainingStickItem.MAX_RADIUS);
            return true;
        }
        return super.mouseScrolled(x, y, scrollX, scrollY);
    }

    @Override
    public void removed() {
        // Closing without picking an order still sends a changed radius
        if (radius != initialRadius && minecraft != null && minecraft.getConnection() != null) {
            ClientNet.sendToServer(new CatCommands.Payload(CatCommands.Order.NONE, radius));
        }
        super.removed();
    }

    private CatCommands.@Nullable Order orderAt(double mouseX, double mouseY) {
        double dx = mouseX - width / 2.0;
        double dy = mouseY - height / 2.0;
        // Inside the 14-pixel dead zone no order is hovered, so a click there does nothing.
        if (dx * dx + dy * dy < DEAD_ZONE * DEAD_ZONE) {
            return null;
        }
        // Nearest order by direction from the center
        double pointing = Math.atan2(dy, dx);
        CatCommands.Order best = null;
        double bestGap = Double.MAX_VALUE;
        for (int i = 0; i < ORDERS.length; i++) {
            // Wrapping to -180..180 makes the gap across the left side, where atan2 jumps from pi
            // to -pi, come out small.
            double gap = Math.abs(Mth.wrapDegrees(Math.toDegrees(pointing - angle(i))));
            if (gap < bestGap) {
                bestGap = gap;
                best = ORDERS[i];
            }
        }
        return best;
    }

    /** Starts straight up and spreads the orders evenly around the ring. */
    private static float angle(int i) {
        // With three orders they sit at -90, 30 and 150 degrees, screen y pointing down.
        return -Mth.HALF_PI + i * Mth.TWO_PI / ORDERS.length;
    }

    private static Component label(CatCommands.Order order) {
        return Component.translatable("gui.dressupcats.orders." + order.name().toLowerCase(Locale.ROOT));
    }
}
