// Stand-in for Minecraft's InteractionResult, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    PASS,
    TRY_WITH_EMPTY_HAND;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
