/*
 * Holds the mod's id and shared logger. registerContent runs each registry's init in the listed
 * order, and id builds identifiers in the mod's namespace.
 */
package com.pelratro.dressupcats;

import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModCreativeTabs;
import com.pelratro.dressupcats.registry.ModDataComponents;
import com.pelratro.dressupcats.registry.ModItems;
import com.pelratro.dressupcats.registry.ModMenus;
import com.pelratro.dressupcats.registry.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

/**
 * Shared constants and helpers for the mod.
 */
public final class DressUpCats {

    public static final String MODID = "dressupcats";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * One-time registration of everything the mod adds to Minecraft.
     */
    public static void registerContent() {
        ModBlocks.init();
        ModItems.init();
        ModDataComponents.init();
        ModCreativeTabs.init();
        ModMenus.init();
        ModAttachments.init();
        ModSounds.init();
    }

    /**
     * Joins the mod id and the given path, so id("build_speed") names dressupcats:build_speed.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }

    private DressUpCats() {
    }
}
