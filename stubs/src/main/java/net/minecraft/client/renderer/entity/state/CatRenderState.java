// Stand-in for Minecraft's CatRenderState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;

import org.jspecify.annotations.Nullable;

public class CatRenderState extends FelineRenderState {
    public Identifier texture = Identifier.withDefaultNamespace("textures/entity/cat/tabby.png");
    public boolean isLyingOnTopOfSleepingPlayer;
    public @Nullable DyeColor collarColor;
}
