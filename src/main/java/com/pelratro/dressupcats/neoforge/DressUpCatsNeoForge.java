package com.pelratro.dressupcats.neoforge;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.platform.Reg;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * Entry point NeoForge constructs on both sides; it receives the mod event bus and container by
 * constructor injection.
 */
@Mod("dressupcats")
public final class DressUpCatsNeoForge {

	public DressUpCatsNeoForge(final IEventBus modEventBus, final ModContainer modContainer) {

		DressUpCats.registerContent();

		Reg.registerAll(modEventBus);

		// LOCAL config is per-instance and not synced between server and client.
		modContainer.registerConfig(ModConfig.Type.LOCAL, Config.SPEC);
	}
}
