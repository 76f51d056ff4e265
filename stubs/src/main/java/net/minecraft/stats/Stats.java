// Stand-in for Minecraft's Stats, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.stats;

import net.minecraft.resources.Identifier;

public final class Stats {
    public static final Identifier OPEN_ENDERCHEST = Identifier.withDefaultNamespace("open_enderchest");

    private Stats() {}
}
