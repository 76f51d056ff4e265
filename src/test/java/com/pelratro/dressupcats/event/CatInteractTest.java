/*
 * Tests what clicking or hitting a cat does, depending on the item held: the youth potion, the
 * training stick, a brush, and a hit with the stick. Each test starts a game, puts an item in a
 * hand and acts through PlayerActions. It then checks the returned InteractionResult, the cat, the
 * player's stack and inventory, and the sounds, particles, menus and item entities the level
 * records. Clicks this code does not take must return PASS or reach vanilla behaviour, such as the
 * sit toggle.
 */
package com.pelratro.dressupcats.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.menu.CatInventoryMenu;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.PlayerActions;

/** Jobs 7-10: youth potion, training stick opening the menu, brushing, and the stick's provoking hit. */
class CatInteractTest {

    /**
     * Counts how many recorded plays used this exact sound event, compared by identity.
     */
    private static long played(ServerLevel level, SoundEvent sound) {
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    /**
     * The second player is added to the level as an entity so that taming the cat to them gives it
     * a different owner.
     */
    private static ServerPlayer stranger(ServerLevel level) {
        ServerPlayer other = new ServerPlayer(level, "Other");
        level.addFreshEntity(other);
        return other;
    }

    @Test
    void youthPotionMakesTheCatAKitten() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        // A stack of two leaves one potion in the hand, so the empty bottle goes to inventory slot
        // 1 instead of replacing the held stack.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CAT_YOUTH_POTION, 2));
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOn(player, game.cat()));
        // An age of -24000 makes the cat a baby.
        assertEquals(-24000, game.cat().getAge());
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(player.getInventory().getItem(1).is(Items.GLASS_BOTTLE));
        assertEquals(1, played(game.level(), SoundEvents.GENERIC_DRINK.value()));
        assertEquals(1, played(game.level(), SoundEvents.AMETHYST_BLOCK_CHIME));
        assertTrue(game.level().particles.stream().anyMatch(p -> p.options() == ParticleTypes.HAPPY_VILLAGER));
    }

    @Test
    void youthPotionTakesStraysButFallsThroughForKittensAndOtherOwners() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CAT_YOUTH_POTION, 3));
        // The stray is created untamed, and the potion still works on it.
        Cat stray = EntityTypes.CAT.create(game.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        stray.setPos(-2, 0, 0);
        game.level().addFreshEntity(stray);
        PlayerActions.useItemOn(player, stray);
        assertTrue(stray.isBaby());
        // An own kitten's click goes on to vanilla, which toggles the sit order.
        game.cat().setAge(-100);
        PlayerActions.useItemOn(player, game.cat());
        assertTrue(game.cat().isOrderedToSit());
        game.cat().setAge(0);
        game.cat().tame(stranger(game.level()));
        // The potion count went from 3 to 2 with the stray. The kitten click and this click for
        // another owner leave it at 2 and do not change the cat's age.
        assertEquals(InteractionResult.PASS, PlayerActions.useItemOn(player, game.cat()));
        assertEquals(0, game.cat().getAge());
        assertEquals(2, player.getMainHandItem().getCount());
    }

    @Test
    void trainingStickOpensTheMenuOfOwnCatsOnly() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK));
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOn(player, game.cat()));
        // The menu that opens must be a CatInventoryMenu bound to this very cat.
        assertSame(game.cat(), assertInstanceOf(CatInventoryMenu.class, player.containerMenu).getCat());
        PlayerActions.closeMenu(player);
        game.cat().tame(stranger(game.level()));
        PlayerActions.useItemOn(player, game.cat());
        assertNull(player.containerMenu);
        // A single recorded menu shows the stranger's cat opened nothing.
        assertEquals(1, player.openedMenus.size());
    }

    @Test
    void brushingPurrsThenLeavesAHairball() {
        Launcher.Game game = TestGame.start();
        ServerLevel level = game.level();
        Cat cat = game.cat();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BRUSH));
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOn(game.player(), cat));
        // One brushing costs the brush one point of damage and marks the cat as brushed until 6000
        // ticks past the current game time.
        assertEquals(1, game.player().getMainHandItem().get(DataComponents.DAMAGE));
        assertEquals(level.getGameTime() + 6000, ModAttachments.BRUSHED_UNTIL.get(cat));
        assertEquals(1, played(level, SoundEvents.BRUSH_GENERIC));
        for (int i = 0; i < 60; i++) {
            level.tick();
        }
        // Over 60 ticks, the cat's own purr sound plays 12 times, 4 heart particles appear, and
        // exactly one string item entity, the hairball, is dropped.
        assertEquals(12, played(level, cat.get(DataComponents.CAT_SOUND_VARIANT).value().adultSounds().purrSound().value()));
        assertEquals(4, level.particles.stream().filter(p -> p.options() == ParticleTypes.HEART).count());
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, null, e -> e.getItem().is(Items.STRING)).size());
    }

    @Test
    void brushingIsSwallowedWhileGroomingAndMeowsInCooldown() {
        Launcher.Game game = TestGame.start();
        ServerLevel level = game.level();
        Cat cat = game.cat();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BRUSH));
        PlayerActions.useItemOn(game.player(), cat);
        // A second click during grooming is still SUCCESS. The assertions at the end show it
        // neither damages the brush again nor plays the brush sound.
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOn(game.player(), cat));
        for (int i = 0; i < 60; i++) {
            level.tick();
        }
        SoundEvent meow = cat.get(DataComponents.CAT_SOUND_VARIANT).value().adultSounds().ambientSound().value();
        long meows = played(level, meow);
        // After 60 ticks, a click in the cooldown returns SUCCESS and plays exactly one more
        // ambient meow.
        assertEquals(InteractionResult.SUCCESS, PlayerActions.useItemOn(game.player(), cat));
        assertEquals(meows + 1, played(level, meow));
        cat.setTame(false, false);
        // Once the cat is untamed, the brush click returns PASS.
        assertEquals(InteractionResult.PASS, PlayerActions.useItemOn(game.player(), cat));
        assertEquals(1, game.player().getMainHandItem().get(DataComponents.DAMAGE));
        assertEquals(1, played(level, SoundEvents.BRUSH_GENERIC));
    }

    @Test
    void trainingStickHitProvokesWithoutHurtingButKnocksBack() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.CREEPER_HOOD))));
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK));
        game.level().tick();
        // Velocity is zeroed so the horizontal speed measured below comes from the hit's knockback
        // alone.
        cat.setDeltaMovement(Vec3.ZERO);
        PlayerActions.attack(game.player(), cat);
        // The stick hit leaves the cat at full health, yet it still plays the creeper primed sound
        // once.
        assertEquals(cat.getMaxHealth(), cat.getHealth());
        // 0.4 plus half the stick's +1 attack knockback.
        assertEquals(0.9, Math.hypot(cat.getDeltaMovement().x, cat.getDeltaMovement().z), 1e-6);
        assertEquals(1, played(game.level(), SoundEvents.CREEPER_PRIMED));
    }

    @Test
    void stickInTheOffHandDoesNotSpareTheCat() {
        Launcher.Game game = TestGame.start();
        game.player().setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.TRAINING_STICK));
        PlayerActions.attack(game.player(), game.cat());
        // With the stick only in the off hand, the hit takes one point of health.
        assertEquals(game.cat().getMaxHealth() - 1, game.cat().getHealth());
    }
}
