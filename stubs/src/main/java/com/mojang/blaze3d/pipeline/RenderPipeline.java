// Stand-in for Minecraft's RenderPipeline, which Minecraft provides at run time: only what this mod calls.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {}
