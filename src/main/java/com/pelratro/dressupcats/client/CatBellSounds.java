/*
 * Plays a quiet bell jingle beside a walking cat that wears a bell collar in its neck slot. tick
 * keeps each cat's last walk-animation position in a weak map. It fires only when the position
 * crosses into a new STEP-sized beat while the cat moves fast enough, then passes a random roll
 * and the collar check.
 */
package com.pelratro.dressupcats.client;

import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;
import com.pelratro.dressupcats.registry.ModSounds;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Bell jingle: a bell collar tinkles as the cat walks, driven by the cat's walk cycle.
 */
final class CatBellSounds {
    // Walk-cycle distance between beats; a jingle can fire at most once per beat.
    private static final float STEP = 4.7f;
    /**
     * Chance that a crossed beat actually rings: nextFloat() >= 0.6 skips, so about six in ten
     * beats jingle.
     */
    private static final float CHANCE = 0.6f;
    private static final float VOLUME = 0.15f;
    /**
     * Weak keys let cats that are no longer referenced drop out without explicit removal.
     */
    private static final Map<Cat, Float> LAST_POSITION = new WeakHashMap<>();

    static void tick(Cat cat) {
        float position = cat.walkAnimation.position();
        Float last = LAST_POSITION.put(cat, position);
        // A cat's first tick only records its position. Example: last 9.0 and position 9.6 give
        // beats floor(1.91) = 1 and floor(2.04) = 2, so the beat changed and the code goes on.
        if (last == null || cat.walkAnimation.speed() < 0.15f
                || Mth.floor(position / STEP) == Mth.floor(last / STEP)) {
            return;
        }
        // The cheap random roll runs before the equipment lookup.
        if (cat.getRandom().nextFloat() >= CHANCE || !wearsBell(cat)) {
            return;
        }
        // A quiet bell jingle, played locally only.
        float pitch = 0.9f + cat.getRandom().nextFloat() * 0.2f;
        cat.level().playLocalSound(cat.getX(), cat.getY() + 0.3, cat.getZ(),
                ModSounds.BELL_JINGLE.get(), cat.getSoundSource(), VOLUME, pitch, false);
    }

    private static boolean wearsBell(Cat cat) {
        ItemContainerContents equipment = ModAttachments.EQUIPMENT.getOrNull(cat);
        if (equipment == null) {
            return false;
        }
        // A list presized to CatSlot.COUNT with empty stacks lets copyInto fill in the stored
        // stacks, while slots it does not fill stay empty.
        NonNullList<ItemStack> items = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        equipment.copyInto(items);
        return items.get(CatSlot.NECK.index()).is(ModItems.BELL_COLLAR.get());
    }

    private CatBellSounds() {
    }
}
