// Stand-in for Minecraft's ClientGamePacketListener, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
