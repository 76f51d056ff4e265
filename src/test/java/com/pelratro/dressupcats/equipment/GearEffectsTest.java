/*
 * Checks what worn cat gear does once it is written to the cat's EQUIPMENT attachment. The effects
 * covered are attribute modifiers, falling, air, floating in water, a light block, clearing
 * wither, provoked reactions and wall climbing. Most tests dress the cat with wear, advance the
 * whole level a fixed number of ticks, and read back attributes, position, blocks, sounds,
 * particles, or the payloads ServerPlayNetworking recorded for the player. The last test calls
 * EnchantmentHelper directly to check that worn items are visited under the right equipment slots.
 */
package com.pelratro.dressupcats.equipment;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.PlayerActions;

/** Jobs 36, 37, 38, 47 and 49: what worn gear does through the cat's tick and the vanilla hooks. */
class GearEffectsTest {

    /**
     * Replaces the whole worn list, so calling it with no items strips the cat bare. Each item
     * becomes a one-count stack at the list position of its argument.
     */
    private static void wear(Cat cat, ItemLike... items) {
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(Stream.of(items).map(ItemStack::new).toList()));
    }

    /**
     * Ticks the level rather than the cat, so the player, the cat and block changes all advance
     * together.
     */
    private static void tick(Launcher.Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    @Test
    void moonJumpAndStepUpModifiersFollowTheGear() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        wear(cat, ModItems.SPACE_SUIT, ModItems.RABBIT_HOOD);
        tick(game, 10);
        // With the space suit and rabbit hood on, gravity halves to 0.04 from the 0.08 restored
        // below. Jump strength becomes 0.42 times 1.6, about 0.672. Step height rises from 0.6 to
        // 1.1.
        assertEquals(0.04, cat.getAttributeValue(Attributes.GRAVITY), 1e-9);
        assertEquals(0.42 * 1.6, cat.getAttributeValue(Attributes.JUMP_STRENGTH), 1e-9);
        assertEquals(1.1, cat.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
        // Removing the gear and ticking again must take the modifiers off, not just stop adding
        // them.
        wear(cat);
        tick(game, 10);
        assertEquals(0.08, cat.getAttributeValue(Attributes.GRAVITY), 1e-9);
        assertEquals(0.42, cat.getAttributeValue(Attributes.JUMP_STRENGTH), 1e-9);
        assertEquals(0.6, cat.getAttributeValue(Attributes.STEP_HEIGHT), 1e-9);
    }

    @Test
    void wingsSlowTheFallHelmetGivesAirRingFloats() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        // Sitting holds the cat in place, so any change in height comes from falling alone.
        cat.setOrderedToSit(true);
        wear(cat, ModItems.ANGEL_WINGS, ModItems.SPACE_HELMET);
        cat.setPos(2, 8, 0);
        cat.setAirSupply(50);
        tick(game, 5);
        // From y 8, five ticks with wings and helmet leave the cat only 0.2 lower. Its fall
        // distance stays 0 and its air is refilled from 50 to 300.
        assertEquals(7.8, cat.getY(), 1e-6);
        assertEquals(0, cat.fallDistance);
        assertEquals(300, cat.getAirSupply());

        // The gear is swapped for the swim ring alone. The cat then sits at y 2 inside a water
        // column filling y 0 to 5, and must rise above 2.2 within ten ticks.
        wear(cat, ModItems.SWIM_RING);
        for (int y = 0; y < 6; y++) {
            game.level().setBlock(new BlockPos(2, y, 0), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        }
        cat.setPos(2, 2, 0);
        tick(game, 10);
        assertTrue(cat.getY() > 2.2);
    }

    @Test
    void lanternLightGoesOutWithTheCat() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        cat.setOrderedToSit(true);
        wear(cat, ModItems.LANTERN);
        tick(game, 24);
        BlockPos feet = cat.blockPosition();
        // After 24 ticks the glow block fills the cat's feet block and nothing above it.
        assertTrue(game.level().getBlockState(feet).is(ModBlocks.CAT_GLOW.get()));
        assertTrue(game.level().getBlockState(feet.above()).isAir());
        cat.discard();
        // Ten ticks after the cat is discarded, the glow block must be gone, so the light is
        // removed without a live cat to do it.
        tick(game, 10);
        assertTrue(game.level().getBlockState(feet).isAir());
    }

    @Test
    void witherGearClearsWitherFromCatAndOwner() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        wear(cat, ModItems.WITHER_HOOD);
        cat.addEffect(new MobEffectInstance(MobEffects.WITHER, 999, 0, false, true));
        game.player().addEffect(new MobEffectInstance(MobEffects.WITHER, 999, 0, false, true));
        // While the player has the cat's storage marked open, 40 ticks leave the wither effect in
        // place. Once it is closed with null, another 40 ticks clear wither from both the cat and
        // its owner.
        CatStorage.setOpen(cat, game.player());
        tick(game, 40);
        assertTrue(cat.hasEffect(MobEffects.WITHER));
        CatStorage.setOpen(cat, null);
        tick(game, 40);
        assertFalse(cat.hasEffect(MobEffects.WITHER));
        assertFalse(game.player().hasEffect(MobEffects.WITHER));
    }

    @Test
    void provokedCreeperCatFizzlesAndZombieCatSmoldersUntilRain() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        wear(cat, ModItems.CREEPER_HOOD, ModItems.ZOMBIE_SUIT);
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK));
        // A hit with the training stick sends the player exactly one SWELL gesture for this cat,
        // carrying the value 50.
        PlayerActions.attack(game.player(), cat);
        assertEquals(List.of(new CatGestures.Payload(cat.getId(), CatGesture.SWELL, 50)),
                ServerPlayNetworking.RECEIVED.get(game.player()));
        tick(game, 50);
        // Across the hit and the 50 ticks after it, the creeper primed sound plays twice and poof
        // particles appear.
        assertEquals(2, game.level().sounds.stream().filter(s -> s.sound() == SoundEvents.CREEPER_PRIMED).count());
        assertTrue(game.level().particles.stream().anyMatch(p -> p.options() == ParticleTypes.POOF));
        // One tick of rain makes the newest gesture sent to the player SHAKE.
        game.level().raining = true;
        tick(game, 1);
        List<?> received = ServerPlayNetworking.RECEIVED.get(game.player());
        assertEquals(CatGesture.SHAKE, ((CatGestures.Payload) received.get(received.size() - 1)).gesture());
    }

    @Test
    void spiderCatClimbsWallsItPushesAgainst() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        // Stone sits at x 3, and the cat is moved one block along x toward it.
        game.level().setBlock(new BlockPos(3, 0, 0), Blocks.SMOOTH_STONE.defaultBlockState(), Block.UPDATE_ALL);
        cat.move(new Vec3(1, 0, 0));
        assertFalse(cat.onClimbable());
        wear(cat, ModItems.SPIDER_HOOD);
        // No tick runs between putting on the hood and this check, so onClimbable reads the gear
        // and the result of the last move directly. A move along z then ends the climb.
        assertTrue(cat.onClimbable());
        cat.move(new Vec3(0, 0, 1));
        assertFalse(cat.onClimbable());
    }

    @Test
    void enchantmentsOnWornGearAreVisited() {
        Cat cat = TestGame.start().cat();
        ItemStack hat = new ItemStack(ModItems.TOP_HAT);
        hat.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(
                Holder.direct(new Enchantment(Map.of(EnchantmentEffectComponents.DAMAGE_PROTECTION, 1.0F))), 4)));
        ItemStack empty = ItemStack.EMPTY;
        // The hat sits at index 0 and a copy at index 4, with empty stacks between them. The
        // visitor reports index 0 as HEAD and index 4 as CHEST, in that order, and skips the empty
        // stacks.
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(List.of(hat, empty, empty, empty, hat.copy())));
        List<EquipmentSlot> slots = new ArrayList<>();
        EnchantmentHelper.runIterationOnEquipment(cat, (enchantment, level, item) -> slots.add(item.inSlot()));
        assertEquals(List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST), slots);
    }
}
