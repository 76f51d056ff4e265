// Stand-in for Minecraft's TextureAtlasSprite, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.texture;

public final class TextureAtlasSprite {
    private TextureAtlasSprite() {}
}
