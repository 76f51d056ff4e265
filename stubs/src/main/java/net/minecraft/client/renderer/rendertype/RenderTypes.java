// Stand-in for Minecraft's RenderTypes, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

import standin.Textures;

public final class RenderTypes {
    public static RenderType entityCutout(Identifier texture) {
        return new RenderType("entity_cutout", Textures.texture(texture));
    }

    private RenderTypes() {}
}
