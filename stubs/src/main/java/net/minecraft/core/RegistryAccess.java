// Stand-in for Minecraft's RegistryAccess, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
