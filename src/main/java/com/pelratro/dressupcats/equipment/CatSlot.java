package com.pelratro.dressupcats.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/** Where a wearable attaches to the cat, declared by the item (CatEquipmentItem#getSlot). */
public enum CatSlot {
    /**
     * Several cat slots share one vanilla EquipmentSlot (HEAD or CHEST), so that value does not
     * identify a CatSlot on its own.
     */
    HEAD(EquipmentSlot.HEAD),
    NECK(EquipmentSlot.CHEST),
    BODY(EquipmentSlot.CHEST),
    FACE(EquipmentSlot.HEAD),
    BACK(EquipmentSlot.CHEST);

    /** Number of cat equipment slots. */
    public static final int COUNT = CatSlot.values().length;

    private final EquipmentSlot equipmentSlot;

    CatSlot(EquipmentSlot equipmentSlot) {
        this.equipmentSlot = equipmentSlot;
    }

    public int index() {
        // The index is the declaration order; reordering constants changes slot indices and
        // COUNT-sized lists.
        return ordinal();
    }

    public EquipmentSlot equipmentSlot() {
        return equipmentSlot;
    }
}
