// Stand-in for Fabric Loader's ClientModInitializer, which Fabric Loader provides at run time: only what this mod calls.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
