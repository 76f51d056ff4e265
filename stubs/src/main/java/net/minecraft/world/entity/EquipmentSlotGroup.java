// Stand-in for Minecraft's EquipmentSlotGroup, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY(null), MAINHAND(EquipmentSlot.MAINHAND), OFFHAND(EquipmentSlot.OFFHAND), FEET(EquipmentSlot.FEET),
    LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST), HEAD(EquipmentSlot.HEAD);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) {
        this.slot = slot;
    }

    public boolean test(EquipmentSlot slot) {
        return this.slot == null || this.slot == slot;
    }
}
