package com.pelratro.dressupcats.cat;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.feline.CatSoundVariant;

import org.jspecify.annotations.Nullable;

/**
 * Cat voice lines, drawn from the cat's own {@link CatSoundVariant} and its age.
 */
public final class CatSounds {

    /** The cat's own voice set for its current age, or {@code null} if it has no variant. */
    public static CatSoundVariant.@Nullable CatSoundSet of(Cat cat) {
        // A cat without the sound variant component makes no sound from any method here.
        Holder<CatSoundVariant> variant = cat.get(DataComponents.CAT_SOUND_VARIANT);
        if (variant == null) {
            return null;
        }
        return cat.isBaby() ? variant.value().babySounds() : variant.value().adultSounds();
    }

    /** Hungry-meow: the cat's beg-for-food sound. */
    public static void beg(Cat cat) {
        CatSoundVariant.CatSoundSet sounds = of(cat);
        if (sounds != null) {
            cat.playSound(sounds.begForFoodSound().value(), 1.0f, CatBody.voicePitch(cat));
        }
    }

    /** The cat's eating sound, quieter and at a slightly varied pitch. */
    public static void lap(Cat cat) {
        CatSoundVariant.CatSoundSet sounds = of(cat);
        if (sounds != null) {
            cat.playSound(sounds.eatSound().value(), 0.6f,
                    CatBody.voicePitch(cat) * (0.9f + 0.2f * cat.getRandom().nextFloat()));
        }
    }

    /** A purr at a randomly varied volume. */
    public static void purr(Cat cat) {
        CatSoundVariant.CatSoundSet sounds = of(cat);
        if (sounds != null) {
            // The difference of two random floats lies in -1..1, so volume ranges 0.2..1.0, most
            // often near 0.6.
            cat.playSound(sounds.purrSound().value(),
                    0.6f + 0.4f * (cat.getRandom().nextFloat() - cat.getRandom().nextFloat()),
                    CatBody.voicePitch(cat));
        }
    }

    private CatSounds() {
    }
}
