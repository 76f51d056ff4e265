// Stand-in for Minecraft's SoundSource, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Three of Minecraft's sources only, so ordinals differ from the game's.
     */
    NEUTRAL, PLAYERS, BLOCKS
}
