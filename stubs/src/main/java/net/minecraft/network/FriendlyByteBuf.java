// Stand-in for Minecraft's FriendlyByteBuf, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

/** A view over the source buffer with its own read and write positions. */
public class FriendlyByteBuf extends DuplicatedByteBuf {
    /**
     * Minecraft's delegates, sharing the source's positions.
     */
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
