// Stand-in for Minecraft's Font, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Every glyph 5 pixels wide plus one of spacing. */
public class Font {
    public final int lineHeight = 9;

    public int width(Component text) {
        // Minecraft measures each glyph, so narrow letters count less; here every character counts
        // 6.
        return text.getString().length() * 6;
    }
}
