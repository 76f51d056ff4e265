// Stand-in for Minecraft's ValueOutput, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    <T> void store(String key, Codec<T> codec, T value);

    void discard(String key);
}
