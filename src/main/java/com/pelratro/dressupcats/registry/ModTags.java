/*
 * Declares item and block tag keys that other code can test stacks and blocks against.
 * TagKey.create only builds a key from a registry and a location returned by DressUpCats.id. The
 * tag's contents come from data-pack tag files, so a key whose file is absent or empty matches
 * nothing. Fields are independent constants with no shared state and no required call order.
 */
package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.DressUpCats;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ModTags {
	// Items that count as cat treats.
	public static final TagKey<Item> CAT_TREATS = TagKey.create(Registries.ITEM, DressUpCats.id("cat_treats"));
	// Wearable head gear.
	public static final TagKey<Item> CAT_HEAD_ARMOR = TagKey.create(Registries.ITEM, DressUpCats.id("cat_head_armor"));
	// Wearable body gear.
	public static final TagKey<Item> CAT_BODY_ARMOR = TagKey.create(Registries.ITEM, DressUpCats.id("cat_body_armor"));
	// Effect item tags, one per ability.
	public static final TagKey<Item> CAT_SLOW_FALLING = TagKey.create(Registries.ITEM, DressUpCats.id("cat_slow_falling"));
	/**
	 * Each ability key is tested on its own, so one item can sit in several of these tags and so
	 * carry several abilities.
	 */
	public static final TagKey<Item> CAT_FLOATING = TagKey.create(Registries.ITEM, DressUpCats.id("cat_floating"));
	public static final TagKey<Item> CAT_WATER_BREATHING = TagKey.create(Registries.ITEM, DressUpCats.id("cat_water_breathing"));
	public static final TagKey<Item> CAT_GLOWING = TagKey.create(Registries.ITEM, DressUpCats.id("cat_glowing"));
	public static final TagKey<Item> CAT_MOON_JUMP = TagKey.create(Registries.ITEM, DressUpCats.id("cat_moon_jump"));
	public static final TagKey<Item> CAT_STEP_UP = TagKey.create(Registries.ITEM, DressUpCats.id("cat_step_up"));
	public static final TagKey<Item> CAT_SWIM_BOOST = TagKey.create(Registries.ITEM, DressUpCats.id("cat_swim_boost"));
	// Mob-themed effect item tags.
	public static final TagKey<Item> CAT_ENDER = TagKey.create(Registries.ITEM, DressUpCats.id("cat_ender"));
	/**
	 * The string given to DressUpCats.id must match the tag file's path exactly. A mismatch raises
	 * no error and only leaves the key with no members.
	 */
	public static final TagKey<Item> CAT_CREEPER = TagKey.create(Registries.ITEM, DressUpCats.id("cat_creeper"));
	public static final TagKey<Item> CAT_SKELETON = TagKey.create(Registries.ITEM, DressUpCats.id("cat_skeleton"));
	public static final TagKey<Item> CAT_SPIDER = TagKey.create(Registries.ITEM, DressUpCats.id("cat_spider"));
	public static final TagKey<Item> CAT_ZOMBIE = TagKey.create(Registries.ITEM, DressUpCats.id("cat_zombie"));
	public static final TagKey<Item> CAT_SLIME = TagKey.create(Registries.ITEM, DressUpCats.id("cat_slime"));
	public static final TagKey<Item> CAT_SHULKER = TagKey.create(Registries.ITEM, DressUpCats.id("cat_shulker"));
	public static final TagKey<Item> CAT_WITHER = TagKey.create(Registries.ITEM, DressUpCats.id("cat_wither"));
	public static final TagKey<Item> CAT_JETPACK = TagKey.create(Registries.ITEM, DressUpCats.id("cat_jetpack"));

	// Blocks considered cozy.
	public static final TagKey<Block> COZY_BLOCKS = TagKey.create(Registries.BLOCK, DressUpCats.id("cozy_blocks"));
	// Blocks considered warm.
	public static final TagKey<Block> WARM_BLOCKS = TagKey.create(Registries.BLOCK, DressUpCats.id("warm_blocks"));

	/**
	 * Unlike the menu and sound holders, nothing here passes through Reg.register, so no init hook
	 * is needed. The keys are built when the class is first loaded.
	 */
	private ModTags() {
	}
}
