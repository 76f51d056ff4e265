// Stand-in for Minecraft's ChatType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.chat;

public record ChatType() {
    public record Bound() {
    }
}
