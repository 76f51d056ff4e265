// Stand-in for Minecraft's Packet, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
