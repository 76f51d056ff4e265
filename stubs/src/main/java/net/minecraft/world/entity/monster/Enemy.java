// Stand-in for Minecraft's Enemy, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
