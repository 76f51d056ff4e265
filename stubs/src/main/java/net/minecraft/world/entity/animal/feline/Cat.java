// Stand-in for Minecraft's Cat, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    private final Holder<CatSoundVariant> soundVariant = CatSoundVariant.CLASSIC;
    private boolean lying;

    public Cat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.MAX_HEALTH).setBaseValue(10.0);
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
        map.getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(3.0);
    }

    @Override
    protected void registerGoals() {
        // Minecraft's Cat registers many more goals, such as tempting, sitting and lying on a bed;
        // only following the owner is registered here.
        goalSelector.addGoal(6, new FollowOwnerGoal(this, 1.0, 10.0F, 5.0F));
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return type == DataComponents.CAT_SOUND_VARIANT ? (T) soundVariant : super.get(type);
    }

    private CatSoundVariant.CatSoundSet sounds() {
        return isBaby() ? soundVariant.value().babySounds() : soundVariant.value().adultSounds();
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ItemTags.CAT_FOOD);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return EntityTypes.CAT.create(level, EntitySpawnReason.BREEDING);
    }

    /**
     * Minecraft sets this when the cat lies down; nothing here sets it, so it stays false.
     */
    public boolean isLying() {
        return lying;
    }

    public void hiss() {
        playSound(sounds().hissSound().value(), getSoundVolume(), getVoicePitch());
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return sounds().ambientSound().value();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return sounds().hurtSound().value();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return sounds().deathSound().value();
    }
}
