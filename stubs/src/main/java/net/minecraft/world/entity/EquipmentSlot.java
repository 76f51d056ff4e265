// Stand-in for Minecraft's EquipmentSlot, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD
}
