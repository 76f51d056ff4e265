// Stand-in for Fabric Loader's FabricLoader, which Fabric Loader provides at run time: only what this mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        // The game folder comes from a system property here; Fabric Loader also creates the config
        // folder when it is missing, which this stub does not.
        return Path.of(System.getProperty("standin.gameDir", "run")).resolve("config");
    }
}
