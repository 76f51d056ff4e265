// Stand-in for Minecraft's SoundType, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public class SoundType {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_HIT);
    public static final SoundType WOOD = new SoundType(SoundEvents.WOOD_HIT);
    public static final SoundType WOOL = new SoundType(SoundEvents.WOOL_HIT);
    private final SoundEvent hitSound;

    public SoundType(SoundEvent hitSound) {
        this.hitSound = hitSound;
    }

    public SoundEvent getHitSound() {
        return hitSound;
    }
}
