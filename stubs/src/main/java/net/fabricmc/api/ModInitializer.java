// Stand-in for Fabric Loader's ModInitializer, which Fabric Loader provides at run time: only what this mod calls.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
