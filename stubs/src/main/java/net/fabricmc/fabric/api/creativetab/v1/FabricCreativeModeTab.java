// Stand-in for Fabric API's FabricCreativeModeTab, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeModeTab {
    /** A tab builder that needs no row and column. */
    public static CreativeModeTab.Builder builder() {
        return new CreativeModeTab.Builder();
    }

    private FabricCreativeModeTab() {}
}
