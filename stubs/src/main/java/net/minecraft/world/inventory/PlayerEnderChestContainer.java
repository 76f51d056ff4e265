// Stand-in for Minecraft's PlayerEnderChestContainer, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;

public class PlayerEnderChestContainer extends SimpleContainer {
    public PlayerEnderChestContainer() {
        super(27);
    }
}
