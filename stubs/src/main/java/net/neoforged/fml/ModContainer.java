// Stand-in for FML's ModContainer, which FML provides at run time: only what this mod calls.
package net.neoforged.fml;

public class ModContainer {
}
