/*
 * Applies per-tick server effects of worn equipment, each chosen by an item tag. tick reads the
 * cat's equipment attachment and, every MODIFIER_INTERVAL ticks, turns the moon-jump and step-up
 * modifiers on or off. If the cat wears anything, it then caps falling speed, lifts the cat in
 * water, refills its air and places glow blocks, and finally hands the equipment to CatMobQuirks.
 * tickOwner applies a swim boost to players whose cats wear swim gear, and both wears overloads
 * serve as the shared tag test.
 */
package com.pelratro.dressupcats.equipment;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class CatEquipmentEffects {
	/** Terminal fall speed while slow-falling, in blocks per tick. */
	private static final double SLOW_FALL_SPEED = 0.05D;
	/** Water height at which floating begins to lift the cat. */
	private static final double FLOAT_DEPTH = 0.3D;
	/** Upward push per tick while floating, in blocks. */
	private static final double FLOAT_PUSH = 0.03D;
	/** Terminal rise speed while floating, in blocks per tick. */
	private static final double FLOAT_MAX_RISE = 0.1D;
	/** Ticks between light blocks placed by a glowing cat. */
	private static final int GLOW_INTERVAL = 4;
	/** Ticks between re-checks of the attribute modifiers, which don't need to run every tick. */
	private static final int MODIFIER_INTERVAL = 10;
	/** Distance within which an owned cat boosts its owner's swimming. */
	private static final double SWIM_BOOST_RANGE = 12.0D;

	private static final AttributeModifier MOON_GRAVITY = new AttributeModifier(
		DressUpCats.id("moon_jump/gravity"), -0.5D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
	);
	private static final AttributeModifier MOON_JUMP = new AttributeModifier(
		DressUpCats.id("moon_jump/jump"), 0.4D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE
	);
	private static final AttributeModifier STEP_UP = new AttributeModifier(
		DressUpCats.id("step_up/step"), 0.5D, AttributeModifier.Operation.ADD_VALUE
	);
	private static final AttributeModifier STEP_UP_JUMP = new AttributeModifier(
		DressUpCats.id("step_up/jump"), 0.2D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE
	);
	private static final AttributeModifier OWNER_SWIM = new AttributeModifier(
		DressUpCats.id("swim_ring/owner"), 0.33D, AttributeModifier.Operation.ADD_VALUE
	);

	public static void tick(ServerLevel level, Cat cat) {
		ItemContainerContents contents = ModAttachments.EQUIPMENT.get(cat);
		NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
		contents.copyInto(equipment);

		// This runs before the empty check below, so modifiers are still removed after all
		// equipment is taken off. With an interval of 10, tick 20 syncs and tick 25 skips.
		if (cat.tickCount % MODIFIER_INTERVAL == 0) {
			// Adds each modifier only while its equipment is worn and it is missing, and removes it otherwise.
			boolean moonJump = wears(equipment, ModTags.CAT_MOON_JUMP);
			setModifier(cat, Attributes.GRAVITY, MOON_GRAVITY, moonJump);
			setModifier(cat, Attributes.JUMP_STRENGTH, MOON_JUMP, moonJump);

			boolean stepUp = wears(equipment, ModTags.CAT_STEP_UP);
			setModifier(cat, Attributes.STEP_HEIGHT, STEP_UP, stepUp);
			setModifier(cat, Attributes.JUMP_STRENGTH, STEP_UP_JUMP, stepUp);
		}

		// This is an identity comparison: only the shared EMPTY instance ends the tick here.
		if (contents == ItemContainerContents.EMPTY) return;

		Vec3 motion = cat.getDeltaMovement();

		// Caps downward speed at 0.05 per tick. A cat falling at -0.3 is set to -0.05 with x and z
		// kept, and its fall distance starts over.
		if (!cat.onGround() && motion.y < -SLOW_FALL_SPEED && wears(equipment, ModTags.CAT_SLOW_FALLING)) {
			cat.setDeltaMovement(motion.x, -SLOW_FALL_SPEED, motion.z);
			cat.resetFallDistance();
		}

		if (cat.getFluidHeight(FluidTags.WATER) > FLOAT_DEPTH && wears(equipment, ModTags.CAT_FLOATING)) {
			// Motion is read again because the slow-fall step may have just changed it. For
			// example, y of -0.2 becomes -0.17, while y of 0.09 is capped at 0.1 instead of 0.12.
			motion = cat.getDeltaMovement();
			cat.setDeltaMovement(motion.x, Math.min(motion.y + FLOAT_PUSH, FLOAT_MAX_RISE), motion.z);
		}

		// Any air lost underwater is refilled to the maximum on the same tick.
		if (cat.getAirSupply() < cat.getMaxAirSupply() && wears(equipment, ModTags.CAT_WATER_BREATHING)) {
			cat.setAirSupply(cat.getMaxAirSupply());
		}

		if (cat.tickCount % GLOW_INTERVAL == 0 && wears(equipment, ModTags.CAT_GLOWING)) {
			light(level, cat);
		}

		CatMobQuirks.tick(level, cat, equipment);
	}

	private static void light(ServerLevel level, Cat cat) {
		if (!cat.isAlive()) return;
		// The 0.2 lift picks the block the cat stands in. The feet block is tried first, then the
		// one above: an existing glow block there stops the search, and the first air block gets a
		// new glow block. If both are neither, nothing is placed.
		BlockPos feet = BlockPos.containing(cat.getX(), cat.getY() + 0.2D, cat.getZ());
		for (BlockPos pos : new BlockPos[] {feet, feet.above()}) {
			BlockState state = level.getBlockState(pos);
			if (state.is(ModBlocks.CAT_GLOW.get())) return;
			if (state.isAir()) {
				level.setBlock(pos, ModBlocks.CAT_GLOW.get().defaultBlockState(), Block.UPDATE_ALL);
				return;
			}
		}
	}

	/**
	 * Boosts a player's swimming while an owned cat wearing a swim ring is near, and removes the boost otherwise.
	 */
	public static void tickOwner(Player player) {
		AttributeInstance swim = player.getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY);
		// Skips the cat search when the player is out of water and has no boost to remove. Out of
		// water with a boost, the search is skipped by the isInWater check below, and boosted is
		// false, so the boost is removed.
		if (swim == null || (!player.isInWater() && !swim.hasModifier(OWNER_SWIM.id()))) return;

		// The search covers a box grown by 12 blocks on every side, not a sphere, and counts only
		// cats owned by this player.
		boolean boosted = player.isInWater() && !player.level()
			.getEntitiesOfClass(Cat.class, player.getBoundingBox().inflate(SWIM_BOOST_RANGE),
				cat -> cat.isOwnedBy(player) && wears(cat, ModTags.CAT_SWIM_BOOST))
			.isEmpty();

		setModifier(swim, OWNER_SWIM, boosted);
	}

	/** Whether {@code cat} is alive and wears glowing equipment. */
	public static boolean glows(Cat cat) {
		return cat.isAlive() && wears(cat, ModTags.CAT_GLOWING);
	}

	public static boolean wears(Cat cat, TagKey<Item> effect) {
		// A cat without the attachment counts as wearing nothing.
		ItemContainerContents contents = ModAttachments.EQUIPMENT.getOrNull(cat);
		if (contents == null) return false;
		NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
		contents.copyInto(equipment);
		return wears(equipment, effect);
	}

	static boolean wears(NonNullList<ItemStack> equipment, TagKey<Item> effect) {
		// Returns true at the first stack that has the tag, so a single matching slot is enough.
		for (ItemStack stack : equipment) {
			if (stack.is(effect)) return true;
		}
		return false;
	}

	private static void setModifier(Cat cat, Holder<Attribute> attribute, AttributeModifier modifier, boolean on) {
		AttributeInstance instance = cat.getAttribute(attribute);
		if (instance == null) return;
		setModifier(instance, modifier, on);
	}

	private static void setModifier(AttributeInstance instance, AttributeModifier modifier, boolean on) {
		// Checking by id means the modifier is added only once and removal is skipped when it is
		// absent, so repeating this on every interval keeps one copy at most.
		if (on && !instance.hasModifier(modifier.id())) {
			instance.addTransientModifier(modifier);
		} else if (!on && instance.hasModifier(modifier.id())) {
			instance.removeModifier(modifier.id());
		}
	}

	private CatEquipmentEffects() {}
}
