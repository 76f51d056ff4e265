// Stand-in for Minecraft's CommandBuildContext, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.commands;

public interface CommandBuildContext {
}
