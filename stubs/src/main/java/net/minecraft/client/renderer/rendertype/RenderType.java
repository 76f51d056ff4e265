// Stand-in for Minecraft's RenderType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {}
