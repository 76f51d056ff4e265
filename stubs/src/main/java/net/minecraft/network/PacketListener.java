// Stand-in for Minecraft's PacketListener, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network;

public interface PacketListener {
}
