// Stand-in for Minecraft's FoodProperties, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.food;

/**
 * Lacks Minecraft's can-always-eat flag.
 */
public record FoodProperties(int nutrition, float saturation) {
}
