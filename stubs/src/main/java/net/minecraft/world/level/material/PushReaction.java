// Stand-in for Minecraft's PushReaction, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.material;

/**
 * Minecraft's PushReaction has no POPPED; besides NORMAL it has DESTROY, BLOCK, IGNORE and
 * PUSH_ONLY.
 */
public enum PushReaction {
    NORMAL, POPPED
}
