package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.platform.Reg;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;

public final class ModSounds {
	// The cat's bell jingle, registered as a variable-range sound event.
	public static final Supplier<SoundEvent> BELL_JINGLE = register("entity.cat.bell_jingle");

	/**
	 * The event id and the registry name both come from the same string, so the sound's resource
	 * key matches its registry entry.
	 */
	private static Supplier<SoundEvent> register(final String name) {
		return Reg.register(Registries.SOUND_EVENT, name,
				() -> SoundEvent.createVariableRangeEvent(DressUpCats.id(name)));
	}

	/** Triggers class-init, registering the sounds once. */
	public static void init() {
	}

	/**
	 * Static holder only; never instantiated.
	 */
	private ModSounds() {
	}
}
