// Stand-in for Minecraft's InteractionHand, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
