// The host's own part: where a texture or sprite the code names becomes one, it must exist as a resource.
package standin;

import net.minecraft.resources.Identifier;

public final class Textures {
    /** A texture by its full path: assets/<namespace>/<path>. */
    public static Identifier texture(Identifier id) {
        return require(id, "assets/" + id.getNamespace() + "/" + id.getPath());
    }

    /** A GUI sprite: assets/<namespace>/textures/gui/sprites/<path>.png. */
    public static Identifier sprite(Identifier id) {
        return require(id, "assets/" + id.getNamespace() + "/textures/gui/sprites/" + id.getPath() + ".png");
    }

    private static Identifier require(Identifier id, String resource) {
        // Throws, where the game draws a placeholder texture.
        if (Textures.class.getClassLoader().getResource(resource) == null) {
            throw new IllegalStateException("Missing texture " + id + ": no " + resource + " on the class path");
        }
        return id;
    }

    private Textures() {}
}
