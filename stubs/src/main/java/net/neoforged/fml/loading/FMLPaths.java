// Stand-in for FML's FMLPaths, which FML provides at run time: only what this mod calls.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        // Rooted at the standin.gameDir property here, not at the game directory FML is launched
        // with.
        return Path.of(System.getProperty("standin.gameDir", "run")).resolve("config");
    }
}
