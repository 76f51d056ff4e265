// Stand-in for FML's Dist, which FML provides at run time: only what this mod calls.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
