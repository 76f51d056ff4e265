// Stand-in for Minecraft's EntityRenderState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

import org.jspecify.annotations.Nullable;

public class EntityRenderState {
    public @Nullable EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public boolean isInvisible;
    /** Packed block and sky light; the stand-in level has no light engine, so full light. */
    public int lightCoords = 0xF000F0;
    public int outlineColor;
    public @Nullable Component nameTag;
    public float shadowRadius;
    public final List<Object> shadowPieces = new ArrayList<>();
}
