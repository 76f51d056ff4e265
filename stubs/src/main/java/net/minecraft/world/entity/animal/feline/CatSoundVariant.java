// Stand-in for Minecraft's CatSoundVariant, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public record CatSoundVariant(CatSoundVariant.CatSoundSet adultSounds, CatSoundVariant.CatSoundSet babySounds) {
    static final CatSoundSet CLASSIC_SOUNDS = new CatSoundSet(SoundEvents.CAT_AMBIENT, SoundEvents.CAT_HISS,
            SoundEvents.CAT_HURT, SoundEvents.CAT_DEATH, SoundEvents.CAT_EAT, SoundEvents.CAT_BEG_FOR_FOOD, SoundEvents.CAT_PURR);
    static final Holder<CatSoundVariant> CLASSIC = Holder.direct(new CatSoundVariant(CLASSIC_SOUNDS, CLASSIC_SOUNDS));

    public record CatSoundSet(Holder<SoundEvent> ambientSound, Holder<SoundEvent> hissSound, Holder<SoundEvent> hurtSound,
            Holder<SoundEvent> deathSound, Holder<SoundEvent> eatSound, Holder<SoundEvent> begForFoodSound,
            Holder<SoundEvent> purrSound) {
    }
}
