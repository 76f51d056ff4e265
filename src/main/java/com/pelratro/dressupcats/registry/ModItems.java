/*
 * Declares the mod's items as static fields whose initializers register each one through Reg when
 * the class is first initialized, which calling init() triggers. Most fields are cat equipment
 * made by the two equipment helpers: they hand Reg a factory that builds a CatEquipmentItem from a
 * slot, a default color, an armor value and an enchantability, then append the returned handle to
 * a private list. Java runs static initializers top to bottom, so that list must be declared
 * before the first equipment field, and the public EQUIPMENT copy must come after the last one.
 * The doll, the three block items and the two misc items are registered after that copy, so they
 * are not part of EQUIPMENT.
 */
package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.doll.CatDollItem;
import com.pelratro.dressupcats.equipment.CatEquipmentItem;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.item.CatYouthPotionItem;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.platform.Reg;
import com.pelratro.dressupcats.platform.RegItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.BlockItem;

/**
 * Holds only static members, so nothing is registered until the class initializes. Then every
 * field below runs its initializer in the order written, so moving a field changes the order of
 * registration and, for equipment, its place in EQUIPMENT.
 */
public final class ModItems {

	/** Default color value for items without a tint. */
	private static final int NONE = CatEquipmentItem.NOT_DYEABLE;

	/** Enchantability used by most cat items. */
	private static final int ENCHANTABILITY = 15;

	/** Enchantability for golden items (crowns, chains, halos). */
	private static final int GOLD_ENCHANTABILITY = 25;

	/**
	 * This list must stay above every equipment field. Static fields initialize top to bottom, so
	 * if it came later it would still be null when the first equipment(...) call adds to it, and
	 * class initialization would fail with a NullPointerException. In this file it is only
	 * appended to, in declaration order, by equipment(...), and read once, to build EQUIPMENT.
	 */
	private static final List<RegItem<CatEquipmentItem>> EQUIPMENT_LIST = new ArrayList<>();

	// ---- Head -------------------------------------------------------------
	public static final RegItem<CatEquipmentItem> STRAW_HAT       = equipment("straw_hat",       CatSlot.HEAD,  NONE,     1);
	/**
	 * Tinted pieces pass a hex literal as defaultColor, while NONE (CatEquipmentItem.NOT_DYEABLE)
	 * marks pieces with no tint. Each row here uses the four-argument overload, so each gets
	 * enchantability 15.
	 */
	public static final RegItem<CatEquipmentItem> KNIT_CAP        = equipment("knit_cap",        CatSlot.HEAD,  0xB02E26, 1);
	public static final RegItem<CatEquipmentItem> TOP_HAT         = equipment("top_hat",         CatSlot.HEAD,  0x2E2E38, 1);
	public static final RegItem<CatEquipmentItem> BERET           = equipment("beret",           CatSlot.HEAD,  0x1D1D21, 1);
	public static final RegItem<CatEquipmentItem> WITCH_HAT       = equipment("witch_hat",       CatSlot.HEAD,  NONE,     1);
	/**
	 * The fifth argument overrides the default enchantability. CROWN gets 25 instead of 15 and
	 * armor 2, where most head pieces in this section use armor 1.
	 */
	public static final RegItem<CatEquipmentItem> CROWN           = equipment("crown",           CatSlot.HEAD,  NONE,     2, GOLD_ENCHANTABILITY);
	public static final RegItem<CatEquipmentItem> FLOWER_CROWN    = equipment("flower_crown",    CatSlot.HEAD,  NONE,     1);
	public static final RegItem<CatEquipmentItem> TURBAN          = equipment("turban",          CatSlot.HEAD,  0xF0E6D2, 1);
	public static final RegItem<CatEquipmentItem> FUR_HAT         = equipment("fur_hat",         CatSlot.HEAD,  NONE,     1);
	public static final RegItem<CatEquipmentItem> SAFARI_HAT      = equipment("safari_hat",      CatSlot.HEAD,  NONE,     1);
	public static final RegItem<CatEquipmentItem> PUMPKIN_HEAD    = equipment("pumpkin_head",    CatSlot.HEAD,  NONE,     2);
	public static final RegItem<CatEquipmentItem> SANTA_HAT       = equipment("santa_hat",       CatSlot.HEAD,  NONE,     1);
	public static final RegItem<CatEquipmentItem> RIBBON          = equipment("ribbon",          CatSlot.HEAD,  0xF38BAA, 1);

	// ---- Neck -------------------------------------------------------------
	public static final RegItem<CatEquipmentItem> BELL_COLLAR       = equipment("bell_collar",       CatSlot.NECK, 0xB02E26, 1);
	public static final RegItem<CatEquipmentItem> SCARF             = equipment("scarf",             CatSlot.NECK, 0xFED83D, 1);
	public static final RegItem<CatEquipmentItem> MUFFLER           = equipment("muffler",           CatSlot.NECK, 0xB02E26, 1);
	public static final RegItem<CatEquipmentItem> BOW_TIE           = equipment("bow_tie",           CatSlot.NECK, 0x1D1D21, 1);
	public static final RegItem<CatEquipmentItem> BANDANA           = equipment("bandana",           CatSlot.NECK, 0x3C44AA, 1);
	/**
	 * Gold pieces use the five-argument overload. Of the five items given GOLD_ENCHANTABILITY,
	 * CROWN, GOLD_NECKLACE and BLING_CHAIN have armor 2, while TIARA and ANGEL_HALO have armor 1.
	 */
	public static final RegItem<CatEquipmentItem> GOLD_NECKLACE     = equipment("gold_necklace",     CatSlot.NECK, NONE,     2, GOLD_ENCHANTABILITY);
	public static final RegItem<CatEquipmentItem> AMETHYST_NECKLACE = equipment("amethyst_necklace", CatSlot.NECK, NONE,     1);
	public static final RegItem<CatEquipmentItem> FLOWER_NECKLACE   = equipment("flower_necklace",   CatSlot.NECK, NONE,     1);
	public static final RegItem<CatEquipmentItem> CONE_COLLAR       = equipment("cone_collar",       CatSlot.NECK, NONE,     1);
	public static final RegItem<CatEquipmentItem> BONE_NECKLACE     = equipment("bone_necklace",     CatSlot.NECK, NONE,     2);

	// ---- Body -------------------------------------------------------------
	public static final RegItem<CatEquipmentItem> SWEATER  = equipment("sweater",  CatSlot.BODY, 0xF0E6D2, 2);
	/**
	 * Body pieces mostly carry armor 2, one step above the usual head and neck value of 1. The
	 * armor value goes unchanged into the CatEquipmentItem constructor.
	 */
	public static final RegItem<CatEquipmentItem> HOODIE   = equipment("hoodie",   CatSlot.BODY, 0x9D9D97, 2);
	public static final RegItem<CatEquipmentItem> CAPE     = equipment("cape",     CatSlot.BODY, 0xB02E26, 1);
	public static final RegItem<CatEquipmentItem> APRON    = equipment("apron",    CatSlot.BODY, 0xF9FFFE, 1);
	public static final RegItem<CatEquipmentItem> KIMONO   = equipment("kimono",   CatSlot.BODY, 0x8932B8, 2);
	public static final RegItem<CatEquipmentItem> TUXEDO   = equipment("tuxedo",   CatSlot.BODY, NONE,     2);

	public static final RegItem<CatEquipmentItem> RAINCOAT    = equipment("raincoat",    CatSlot.BODY, 0xFED83D, 2);

	public static final RegItem<CatEquipmentItem> WITCH_ROBE   = equipment("witch_robe",   CatSlot.BODY, NONE,     2);

	/**
	 * Armor values in this file run from 1 to 4. SMALL_SADDLE, KABUTO and SPACE_SUIT are set to 3,
	 * and DOMARU to 4; all other pieces use 1 or 2.
	 */
	public static final RegItem<CatEquipmentItem> SMALL_SADDLE = equipment("small_saddle", CatSlot.BODY, NONE,     3);

	/**
	 * Banner sections group pieces by theme, not by slot. The slot comes only from the CatSlot
	 * argument, so FRILL_HEADBAND sits among body pieces yet is a HEAD item, and FRILL_COLLAR is a
	 * NECK item.
	 */
	public static final RegItem<CatEquipmentItem> FRILL_HEADBAND = equipment("frill_headband", CatSlot.HEAD, 0xF38BAA, 1);
	public static final RegItem<CatEquipmentItem> FRILL_COLLAR   = equipment("frill_collar",   CatSlot.NECK, 0xF9FFFE, 1);
	public static final RegItem<CatEquipmentItem> FRILL_DRESS    = equipment("frill_dress",    CatSlot.BODY, 0xF38BAA, 2);
	public static final RegItem<CatEquipmentItem> RIBBON_COLLAR  = equipment("ribbon_collar",  CatSlot.NECK, NONE,     1);
	public static final RegItem<CatEquipmentItem> DREAMY_HOODIE  = equipment("dreamy_hoodie",  CatSlot.BODY, NONE,     2);

	public static final RegItem<CatEquipmentItem> HIBISCUS      = equipment("hibiscus",      CatSlot.HEAD, NONE,     1);
	/**
	 * The first FACE piece. The slots used in this file are HEAD, NECK, BODY, FACE and BACK. The
	 * helper passes the slot straight to CatEquipmentItem without checking it.
	 */
	public static final RegItem<CatEquipmentItem> SUNGLASSES    = equipment("sunglasses",    CatSlot.FACE, NONE,     1);
	public static final RegItem<CatEquipmentItem> LEI           = equipment("lei",           CatSlot.NECK, NONE,     1);
	public static final RegItem<CatEquipmentItem> ALOHA_SHIRT   = equipment("aloha_shirt",   CatSlot.BODY, 0x3AB3DA, 2);
	public static final RegItem<CatEquipmentItem> FEDORA         = equipment("fedora",         CatSlot.HEAD, 0x474F52, 1);
	public static final RegItem<CatEquipmentItem> NECKTIE        = equipment("necktie",        CatSlot.NECK, 0xB02E26, 1);
	public static final RegItem<CatEquipmentItem> BUSINESS_SUIT  = equipment("business_suit",  CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> BACKWARD_CAP   = equipment("backward_cap",   CatSlot.HEAD, 0x1D1D21, 1);
	public static final RegItem<CatEquipmentItem> BLING_CHAIN     = equipment("bling_chain",     CatSlot.NECK, NONE,     2, GOLD_ENCHANTABILITY);
	public static final RegItem<CatEquipmentItem> BAGGY_OUTFIT    = equipment("baggy_outfit",    CatSlot.BODY, NONE,     2);

	public static final RegItem<CatEquipmentItem> BEE_ANTENNAE     = equipment("bee_antennae",      CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> BEE_SUIT         = equipment("bee_suit",          CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> SANTA_SUIT       = equipment("santa_suit",        CatSlot.BODY, NONE,     1);

	public static final RegItem<CatEquipmentItem> TIARA            = equipment("tiara",             CatSlot.HEAD, NONE,     1, GOLD_ENCHANTABILITY);
	public static final RegItem<CatEquipmentItem> PEARL_NECKLACE   = equipment("pearl_necklace",    CatSlot.NECK, NONE,     1);
	public static final RegItem<CatEquipmentItem> PRINCESS_DRESS    = equipment("princess_dress",    CatSlot.BODY, 0xF38BAA, 2);
	public static final RegItem<CatEquipmentItem> STRAWBERRY_HAT   = equipment("strawberry_hat",   CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> STRAWBERRY_CAPE  = equipment("strawberry_cape",  CatSlot.BODY, NONE,     1);

	public static final RegItem<CatEquipmentItem> ANGEL_HALO       = equipment("angel_halo",        CatSlot.HEAD, NONE,     1, GOLD_ENCHANTABILITY);
	public static final RegItem<CatEquipmentItem> DEVIL_HORNS     = equipment("devil_horns",       CatSlot.HEAD, NONE,     1);
	/**
	 * BACK pieces such as the wings are ordinary equipment entries. They go through the same
	 * helper and end up in EQUIPMENT like every head or body piece.
	 */
	public static final RegItem<CatEquipmentItem> ANGEL_WINGS      = equipment("angel_wings",       CatSlot.BACK, NONE,     1);
	public static final RegItem<CatEquipmentItem> BAT_WINGS        = equipment("bat_wings",         CatSlot.BACK, NONE,     1);

	public static final RegItem<CatEquipmentItem> MAID_HEADDRESS   = equipment("maid_headdress",    CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> MAID_DRESS       = equipment("maid_dress",        CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> SCHOOL_CAP         = equipment("school_cap",         CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> GAKURAN            = equipment("gakuran",            CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> SAILOR_UNIFORM     = equipment("sailor_uniform",     CatSlot.BODY, NONE,     2);

	// ---- Animal costume sets ----------------------------------------------
	public static final RegItem<CatEquipmentItem> SHARK_HOOD       = equipment("shark_hood",        CatSlot.HEAD, NONE,     1);
	/**
	 * Each animal set is a HEAD hood at armor 1 plus a BODY suit at armor 2. They are two separate
	 * registrations, and nothing in this file links a hood to its suit.
	 */
	public static final RegItem<CatEquipmentItem> SHARK_SUIT       = equipment("shark_suit",        CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> BEAR_HOOD        = equipment("bear_hood",         CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> BEAR_SUIT        = equipment("bear_suit",         CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> RABBIT_HOOD      = equipment("rabbit_hood",       CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> RABBIT_SUIT      = equipment("rabbit_suit",       CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> WOLF_HOOD        = equipment("wolf_hood",         CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> WOLF_SUIT        = equipment("wolf_suit",         CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> PIG_HOOD         = equipment("pig_hood",          CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> PIG_SUIT         = equipment("pig_suit",          CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> PANDA_HOOD       = equipment("panda_hood",        CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> PANDA_SUIT       = equipment("panda_suit",        CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> FROG_HOOD        = equipment("frog_hood",         CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> FROG_SUIT        = equipment("frog_suit",         CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> PENGUIN_HOOD     = equipment("penguin_hood",      CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> PENGUIN_SUIT     = equipment("penguin_suit",      CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> LION_HOOD        = equipment("lion_hood",         CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> LION_SUIT        = equipment("lion_suit",         CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> DINO_HOOD        = equipment("dino_hood",         CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> DINO_SUIT        = equipment("dino_suit",         CatSlot.BODY, NONE,     2);

	/**
	 * CREEPER_HOODIE is a BODY piece registered as "creeper_hoodie". It is separate from
	 * CREEPER_HOOD further down, which is a HEAD piece with its own name.
	 */
	public static final RegItem<CatEquipmentItem> CREEPER_HOODIE   = equipment("creeper_hoodie",    CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> MANDARIN_HAT     = equipment("mandarin_hat",      CatSlot.HEAD, NONE,     1);
	public static final RegItem<CatEquipmentItem> MANDARIN_SUIT    = equipment("mandarin_suit",     CatSlot.BODY, NONE,     2);
	public static final RegItem<CatEquipmentItem> WATERMELON_CAPE   = equipment("watermelon_cape",  CatSlot.BODY, NONE,     1);
	public static final RegItem<CatEquipmentItem> FRIED_SHRIMP_HOOD = equipment("fried_shrimp_hood", CatSlot.HEAD, NONE,    1);
	public static final RegItem<CatEquipmentItem> FRIED_SHRIMP_SUIT = equipment("fried_shrimp_suit", CatSlot.BODY, NONE,    2);

	/**
	 * Food-themed toppers use the BACK slot with armor 1 and no tint, like the other BACK pieces
	 * registered here.
	 */
	public static final RegItem<CatEquipmentItem> SUSHI_TOPPING = equipment("sushi_topping", CatSlot.BACK, NONE, 1);
	public static final RegItem<CatEquipmentItem> FRIED_EGG     = equipment("fried_egg",     CatSlot.BACK, NONE, 1);

	public static final RegItem<CatEquipmentItem> DONUT_RING    = equipment("donut_ring",    CatSlot.NECK, NONE, 1);
	public static final RegItem<CatEquipmentItem> BREAD_SLICE   = equipment("bread_slice",   CatSlot.NECK, NONE, 1);
	public static final RegItem<CatEquipmentItem> BURGER_BUN    = equipment("burger_bun",    CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> BURGER_COLLAR = equipment("burger_collar", CatSlot.NECK, NONE, 1);

	public static final RegItem<CatEquipmentItem> PIZZA_SLICE     = equipment("pizza_slice",     CatSlot.BACK, NONE, 1);
	public static final RegItem<CatEquipmentItem> CAKE_HAT        = equipment("cake_hat",        CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> MACARON = equipment("macaron", CatSlot.BACK, NONE, 1);
	public static final RegItem<CatEquipmentItem> MUSUBI         = equipment("musubi",          CatSlot.BACK, NONE, 1);

	public static final RegItem<CatEquipmentItem> TOPKNOT       = equipment("topknot",       CatSlot.HEAD, NONE,      1);
	public static final RegItem<CatEquipmentItem> KAMISHIMO     = equipment("kamishimo",     CatSlot.BODY, NONE,      2);
	public static final RegItem<CatEquipmentItem> KABUTO        = equipment("kabuto",        CatSlot.HEAD, NONE,      3);
	public static final RegItem<CatEquipmentItem> JINBAORI      = equipment("jinbaori",      CatSlot.BODY, NONE,      2);
	public static final RegItem<CatEquipmentItem> JINGASA       = equipment("jingasa",       CatSlot.HEAD, NONE,      2);
	/**
	 * DOMARU has the highest armor value in the file, 4. Its enchantability is still the default
	 * 15, because it goes through the four-argument overload.
	 */
	public static final RegItem<CatEquipmentItem> DOMARU        = equipment("domaru",        CatSlot.BODY, NONE,      4);
	public static final RegItem<CatEquipmentItem> NINJA_HOOD    = equipment("ninja_hood",    CatSlot.HEAD, NONE,      1);
	public static final RegItem<CatEquipmentItem> NINJA_GARB    = equipment("ninja_garb",    CatSlot.BODY, NONE,      2);
	public static final RegItem<CatEquipmentItem> PRAYER_BEADS  = equipment("prayer_beads",  CatSlot.NECK, NONE,      1);
	public static final RegItem<CatEquipmentItem> KESA          = equipment("kesa",          CatSlot.BODY, NONE,      2);
	/**
	 * FOX_MASK, EYEPATCH, ROUND_GLASSES and RIFT_GOGGLES share FACE with SUNGLASSES. Unlike HEAD,
	 * FACE is a slot of its own.
	 */
	public static final RegItem<CatEquipmentItem> FOX_MASK      = equipment("fox_mask",      CatSlot.FACE,     NONE,      1);

	public static final RegItem<CatEquipmentItem> CARDBOARD_BOX      = equipment("cardboard_box",     CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> GHOST_SHEET        = equipment("ghost_sheet",       CatSlot.BODY, NONE, 1);
	public static final RegItem<CatEquipmentItem> CAT_EARS           = equipment("cat_ears",          CatSlot.HEAD, 0x1D1D21, 1);
	public static final RegItem<CatEquipmentItem> PIRATE_HAT         = equipment("pirate_hat",        CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> EYEPATCH           = equipment("eyepatch",          CatSlot.FACE,     NONE, 1);
	public static final RegItem<CatEquipmentItem> PIRATE_COAT        = equipment("pirate_coat",       CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> DEERSTALKER        = equipment("deerstalker",       CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> INVERNESS_COAT     = equipment("inverness_coat",    CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> ROUND_GLASSES      = equipment("round_glasses",     CatSlot.FACE,     NONE, 1);

	public static final RegItem<CatEquipmentItem> CHEF_HAT      = equipment("chef_hat",      CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> CHEF_COAT     = equipment("chef_coat",     CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> SWIM_RING     = equipment("swim_ring",     CatSlot.BODY, NONE, 1);

	public static final RegItem<CatEquipmentItem> SPACE_HELMET   = equipment("space_helmet",   CatSlot.HEAD, NONE, 2);
	public static final RegItem<CatEquipmentItem> SPACE_SUIT     = equipment("space_suit",     CatSlot.BODY, NONE, 3);
	public static final RegItem<CatEquipmentItem> RANDOSERU      = equipment("randoseru",      CatSlot.BACK, NONE, 1);

	public static final RegItem<CatEquipmentItem> TRAPPER_HAT = equipment("trapper_hat", CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> FLANNEL_SHIRT = equipment("flannel_shirt", CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> LUMBERJACK_AXE = equipment("lumberjack_axe", CatSlot.BACK, NONE, 1);

	public static final RegItem<CatEquipmentItem> RIFT_GOGGLES   = equipment("rift_goggles",   CatSlot.FACE,     NONE, 1);
	public static final RegItem<CatEquipmentItem> STARRY_CLOAK   = equipment("starry_cloak",   CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> POCKET_RIFT    = equipment("pocket_rift",    CatSlot.BACK, NONE, 1);

	public static final RegItem<CatEquipmentItem> ENDER_HOOD = equipment("ender_hood", CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> ENDER_SUIT = equipment("ender_suit", CatSlot.BODY, NONE, 2);

	/**
	 * The registry name is the first argument, not the field name. CREEPER_HOOD ("creeper_hood",
	 * HEAD) and CREEPER_HOODIE ("creeper_hoodie", BODY) therefore register as two different items.
	 */
	public static final RegItem<CatEquipmentItem> CREEPER_HOOD   = equipment("creeper_hood",   CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> SKELETON_HOOD  = equipment("skeleton_hood",  CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> SKELETON_SUIT  = equipment("skeleton_suit",  CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> SPIDER_HOOD    = equipment("spider_hood",    CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> SPIDER_SUIT    = equipment("spider_suit",    CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> ZOMBIE_HOOD    = equipment("zombie_hood",    CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> ZOMBIE_SUIT    = equipment("zombie_suit",    CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> SLIME_HOOD     = equipment("slime_hood",     CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> SLIME_SUIT     = equipment("slime_suit",     CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> SHULKER_HOOD   = equipment("shulker_hood",   CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> SHULKER_SUIT   = equipment("shulker_suit",   CatSlot.BODY, NONE, 2);
	public static final RegItem<CatEquipmentItem> WITHER_HOOD    = equipment("wither_hood",    CatSlot.HEAD, NONE, 1);
	public static final RegItem<CatEquipmentItem> WITHER_SUIT    = equipment("wither_suit",    CatSlot.BODY, NONE, 2);

	public static final RegItem<CatEquipmentItem> LANTERN = equipment("lantern", CatSlot.NECK, NONE, 1);
	/**
	 * JETPACK is the last equipment field before EQUIPMENT is built with List.copyOf. A new piece
	 * declared below that line would still be registered and added to EQUIPMENT_LIST, but it would
	 * be missing from EQUIPMENT. List.copyOf also throws a NullPointerException if any handle in
	 * the list is null.
	 */
	public static final RegItem<CatEquipmentItem> JETPACK = equipment("jetpack", CatSlot.BACK, NONE, 2);

	// ---- Snapshot after all equipment is declared (field init order) -------
	public static final List<RegItem<CatEquipmentItem>> EQUIPMENT = List.copyOf(EQUIPMENT_LIST);

	// ---- Doll item -----------------------------------------------------------
	public static final RegItem<CatDollItem> CAT_DOLL =
			Reg.item("cat_doll", p -> new CatDollItem(ModBlocks.CAT_DOLL.get(), p));

	// ---- Cat-care block items ------------------------------------------------
	public static final RegItem<BlockItem> CAT_CLOSET      = Reg.blockItem("cat_closet",     ModBlocks.CAT_CLOSET);
	/**
	 * These block items take the matching ModBlocks handle directly. Reading a ModBlocks field
	 * here runs ModBlocks' static initializers first, if they have not run yet. CAT_DOLL above
	 * works differently: its factory calls ModBlocks.CAT_DOLL.get() only when Reg invokes the
	 * factory, not while this class initializes.
	 */
	public static final RegItem<BlockItem> CAT_FOOD_BOWL   = Reg.blockItem("cat_food_bowl",  ModBlocks.CAT_FOOD_BOWL);
	public static final RegItem<BlockItem> CAT_MILK_DISH   = Reg.blockItem("cat_milk_dish",  ModBlocks.CAT_MILK_DISH);

	// ---- Misc items ------------------------------------------------------------
	public static final RegItem<CatYouthPotionItem> CAT_YOUTH_POTION =
			Reg.item("cat_youth_potion", CatYouthPotionItem::new);
	/**
	 * Constructor references give Reg a one-argument factory of the same shape as the equipment
	 * lambdas. Unlike those lambdas, this factory applies no enchantability or other setting to
	 * the properties first.
	 */
	public static final RegItem<TrainingStickItem> TRAINING_STICK =
			Reg.item("training_stick", TrainingStickItem::new);

	/**
	 * Shorthand for the common case: it forwards to the five-argument overload with
	 * ENCHANTABILITY. For example, STRAW_HAT ends up with slot HEAD, color NONE, armor 1 and
	 * enchantability 15.
	 */
	private static RegItem<CatEquipmentItem> equipment(String name, CatSlot slot, int defaultColor, int armor) {
		return equipment(name, slot, defaultColor, armor, ENCHANTABILITY);
	}

	/**
	 * Registers the piece under name and records the handle in EQUIPMENT_LIST. No CatEquipmentItem
	 * is built here. The lambda captures slot, defaultColor, armor and enchantability, and it runs
	 * only when Reg invokes the factory with a properties object. The result of
	 * p.enchantable(enchantability) becomes the item's properties.
	 */
	private static RegItem<CatEquipmentItem> equipment(String name, CatSlot slot, int defaultColor, int armor, int enchantability) {
		RegItem<CatEquipmentItem> item = Reg.item(name,
				p -> new CatEquipmentItem(p.enchantable(enchantability), slot, defaultColor, armor));
		// The handle is appended after Reg.item returns, so the list holds handles, not built
		// items. Because this happens for each call, EQUIPMENT holds every piece created through
		// either overload before the snapshot, in the order the fields are declared.
		EQUIPMENT_LIST.add(item);
		return item;
	}

	/** Loads the class so the static registrations above run. */
	public static void init() {}

	/**
	 * No instances are ever needed, since every member is static. Calling init() is what forces
	 * class initialization and so runs the registrations above.
	 */
	private ModItems() {}
}
