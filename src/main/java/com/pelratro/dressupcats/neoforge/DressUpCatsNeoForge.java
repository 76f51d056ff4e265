package com.pelratro.dressupcats.neoforge;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.DressUpCats;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Entry point NeoForge constructs on both sides; it receives the mod event bus and container by
 * constructor injection.
 */
@Mod("dressupcats")
public final class DressUpCatsNeoForge {

	public DressUpCatsNeoForge(final IEventBus modEventBus, final ModContainer modContainer) {

		DressUpCats.registerContent();

		// The config is read from NeoForge's config folder, as the Fabric start reads it from Fabric's.
		Config.load(FMLPaths.CONFIGDIR.get());
	}
}
