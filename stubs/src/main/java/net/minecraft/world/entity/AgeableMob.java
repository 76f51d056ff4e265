// Stand-in for Minecraft's AgeableMob, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public int getAge() {
        return age;
    }

    /**
     * Only stores it; Minecraft also syncs baby state on crossing zero.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /** A baby kept from growing up, as tests set it. */
    public boolean ageLocked;

    public boolean isAgeLocked() {
        return ageLocked;
    }

    @Override
    public boolean isBaby() {
        return age < 0;
    }

    // Babies grow up and breeding cooldowns run out, one tick at a time.
    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && age != 0) setAge(age < 0 ? age + 1 : age - 1);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("Age", Codec.INT, age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        setAge(input.read("Age", Codec.INT).orElse(0));
    }
}
