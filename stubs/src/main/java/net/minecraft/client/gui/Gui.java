// Stand-in for Minecraft's Gui, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import org.jspecify.annotations.Nullable;

public class Gui {
    /** The scaled size of the game window. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private final Minecraft minecraft;
    private @Nullable Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public @Nullable Screen screen() {
        return screen;
    }

    /** The old screen is removed, the new one initialised (its widgets added). */
    public void setScreen(@Nullable Screen screen) {
        Screen old = this.screen;
        this.screen = screen;
        if (old != null) old.removed();
        // Null just clears the screen here; Minecraft may show the title or death screen instead.
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }
}
