package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.bowl.CatFoodBowlMenu;
import com.pelratro.dressupcats.closet.CatClosetMenu;
import com.pelratro.dressupcats.menu.CatInventoryMenu;
import com.pelratro.dressupcats.platform.Reg;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;

/**
 * Holds the mod's menu types; each field registers its type when this class is first initialized,
 * and the suppliers are what screens and menu openers should read.
 */
public final class ModMenus {
	// The inventory menu opens for a specific cat, whose id is sent to the client as a VarInt
	// (Fabric ExtendedMenuType).
	public static final Supplier<MenuType<CatInventoryMenu>> CAT_INVENTORY = Reg.register(Registries.MENU,
			"cat_inventory",
			() -> new ExtendedMenuType<CatInventoryMenu, Integer>(CatInventoryMenu::forCatId, ByteBufCodecs.VAR_INT));
	// The closet has no per-menu payload, so it uses a plain MenuType.
	public static final Supplier<MenuType<CatClosetMenu>> CAT_CLOSET = Reg.register(Registries.MENU, "cat_closet",
			() -> new MenuType<>(CatClosetMenu::new, FeatureFlags.VANILLA_SET));
	// The bowl has no per-menu payload either.
	public static final Supplier<MenuType<CatFoodBowlMenu>> CAT_FOOD_BOWL = Reg.register(Registries.MENU,
			"cat_food_bowl", () -> new MenuType<>(CatFoodBowlMenu::new, FeatureFlags.VANILLA_SET));

	/** Triggers class-init, registering the menu types once. */
	public static void init() {
	}

	/**
	 * Static holder only; never instantiated.
	 */
	private ModMenus() {
	}
}
