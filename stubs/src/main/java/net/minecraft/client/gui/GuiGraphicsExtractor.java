// Stand-in for Minecraft's GuiGraphicsExtractor, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;
import org.jspecify.annotations.Nullable;
import standin.Render;
import standin.Textures;

/** Nothing is drawn: each call is recorded at its screen position, so a test can read what would show. */
public class GuiGraphicsExtractor {
    /** What: fill, blit, sprite, item, fake_item, text, entity, tooltip; subject: the texture, sprite, stack, text, entity frame or tooltip lines. */
    public record Call(String what, int x, int y, int width, int height, int color, @Nullable Object subject) {}

    public final List<Call> calls = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);

    public Matrix3x2fStack pose() {
        return pose;
    }

    private void record(String what, int x, int y, int width, int height, int color, @Nullable Object subject) {
        // Only the corner passes through the pose; Minecraft would also scale the size, which is
        // recorded here unscaled.
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        calls.add(new Call(what, Math.round(at.x), Math.round(at.y), width, height, color, subject));
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0), color, null);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // u, v and the texture size are ignored; Minecraft draws only that region of the texture.
        record("blit", x, y, width, height, -1, Textures.texture(texture));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("sprite", x, y, width, height, -1, Textures.sprite(sprite));
    }

    /** A part (u, v, width, height) of a sprite of the given size. */
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        record("sprite", x, y, width, height, -1, Textures.sprite(sprite));
    }

    public void item(ItemStack stack, int x, int y) {
        record("item", x, y, 16, 16, -1, stack.copy());
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        record("fake_item", x, y, 16, 16, -1, stack.copy());
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        record("text", x, y, font.width(text), font.lineHeight, color, text.getString());
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    /** The entity's frame (its render state and what it submits) in the box. */
    public void entity(LivingEntity entity, int x0, int y0, int x1, int y1, int scale) {
        record("entity", x0, y0, x1 - x0, y1 - y0, scale, Render.entity(entity));
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, int x, int y) {
        record("tooltip", x, y, 0, 0, -1, lines.stream().map(Component::getString).toList());
    }
}
