// Stand-in for Minecraft's Animal, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (inLove > 0) inLove--;
    }
}
