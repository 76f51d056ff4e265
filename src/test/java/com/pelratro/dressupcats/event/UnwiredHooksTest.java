/*
 * Drives a started game through player actions and level ticks to check hooks that react to the
 * world. These hooks are a bell or lightning frightening a cat, a kitten's body rolled from its
 * parents, and the sound made when a crafted result is taken from the cat's crafting grid. Each
 * test gets its level, player and cat from TestGame.start(). It then places blocks or spawns
 * entities and ticks the level. Results are read from the cat's state, from the payloads recorded
 * per player in ServerPlayNetworking.RECEIVED, or from the sounds the level records. Where a
 * random roll matters, level.random is reseeded with RandomSource.create(2) so the outcome repeats
 * from run to run.
 */
package com.pelratro.dressupcats.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStartle;
import com.pelratro.dressupcats.menu.CatInventoryMenu;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.PlayerActions;

/** Jobs 54 (startle), 45 (kitten inheritance) and 17 (crafting sound): the hooks the mixins wire. */
class UnwiredHooksTest {

    /**
     * A left-button pickup click on a menu index, so a second click on another index drops what
     * the first picked up.
     */
    private static void click(ServerPlayer player, int slot) {
        PlayerActions.clickSlot(player, slot, 0, ClickType.PICKUP);
    }

    @Test
    void ringingABellMakesANearbyCatCowerForTheFrightsDuration() {
        Launcher.Game game = TestGame.start();
        // Removes the default cat so the single payload expected below can only come from the cat
        // spawned here.
        game.cat().discard();
        game.level().random = RandomSource.create(2);
        Cat cat = EntityTypes.CAT.create(game.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        // The cat stands about 4.2 blocks from the bell placed at (0, 0, 3), within reach of its
        // ring.
        cat.setPos(-3, 0, 0);
        cat.tame(game.player());
        game.level().addFreshEntity(cat);
        game.level().setBlock(new BlockPos(0, 0, 3), Blocks.BELL.defaultBlockState(), 3);
        PlayerActions.useItemOnBlock(game.player(), new BlockPos(0, 0, 3), Direction.UP);
        // Stops one tick short of CatStartle.DURATION, so the fright is still running and only its
        // opening COWER payload has been sent.
        for (int i = 1; i < CatStartle.DURATION; i++) game.level().tick();
        // A cowering cat has no path left to follow.
        assertTrue(cat.getNavigation().isDone());
        List<CustomPacketPayload> got = ServerPlayNetworking.RECEIVED.get(game.player());
        assertEquals(List.of(new CatGestures.Payload(cat.getId(), CatGesture.COWER, 60)), got);
        // Goals are looked at every other tick, on the ticks the cat's id sets.
        game.level().tick();
        // Two ticks cover either parity of the cat's id, so the goal has certainly seen the fright
        // end and sent a NONE payload after the COWER one.
        game.level().tick();
        assertEquals(CatGesture.NONE, ((CatGestures.Payload) got.get(1)).gesture());
    }

    @Test
    void lightningIsHeardFartherThanABellAndASittingCatCalmsDown() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        // The bell is 22 blocks away; the next assertion shows that is too far for its ring to
        // frighten the cat.
        game.level().setBlock(new BlockPos(22, 0, 0), Blocks.BELL.defaultBlockState(), 3);
        PlayerActions.useItemOnBlock(game.player(), new BlockPos(22, 0, 0), Direction.UP);
        game.level().tick();
        assertFalse(CatStartle.isStartled(cat));
        LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(game.level(), EntitySpawnReason.COMMAND);
        // Lightning twice as far off as the bell still frightens the cat, so lightning uses the
        // larger hearing range.
        bolt.setPos(42, 0, 0);
        game.level().addFreshEntity(bolt);
        game.level().tick();
        assertTrue(CatStartle.isStartled(cat));
        // Ordering the cat to sit ends the fright within the two ticks that follow, again allowing
        // for the every-other-tick goal check.
        cat.setOrderedToSit(true);
        game.level().tick();
        game.level().tick();
        assertFalse(CatStartle.isStartled(cat));
    }

    @Test
    void aKittenOfTwoFatCatsRollsItsBodyFromThem() {
        Launcher.Game game = TestGame.start();
        ServerLevel level = game.level();
        Cat father = EntityTypes.CAT.create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        father.setPos(3, 0, 0);
        father.tame(game.player());
        level.addFreshEntity(father);
        // Both parents get the same size 0.5 and the FAT build, so the kitten's roll can only draw
        // from these values.
        CatBody.set(game.cat(), new CatBody(0.5f, CatBody.Build.FAT));
        CatBody.set(father, new CatBody(0.5f, CatBody.Build.FAT));
        // Two cod, one per parent: each use below feeds one cat and puts it in love.
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COD, 2));
        PlayerActions.useItemOn(game.player(), game.cat());
        PlayerActions.useItemOn(game.player(), father);
        // Seeded after feeding and before the tick that breeds, so the kitten's body roll repeats.
        level.random = RandomSource.create(2);
        level.tick();
        Cat kitten = level.getEntitiesOfClass(Cat.class, null, Cat::isBaby).get(0);
        CatBody body = CatBody.of(kitten);
        // The kitten's size may spread around the parents' 0.5, but only within 0.2.
        assertEquals(0.5f, body.size(), 0.2f);
        assertEquals(CatBody.Build.FAT, body.build());
        // The rolled size is applied as the kitten's SCALE base value, not just stored.
        assertEquals(body.size(), kitten.getAttribute(Attributes.SCALE).getBaseValue(), 1e-6);
    }

    @Test
    void takingACraftedResultPlaysTheLumberjacksWorkSoundOncePerTick() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        // Head, third and fifth equipment indexes get the lumberjack set, which the crafting
        // button requires.
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.TRAPPER_HAT),
                ItemStack.EMPTY, new ItemStack(ModItems.FLANNEL_SHIRT), ItemStack.EMPTY, new ItemStack(ModItems.LUMBERJACK_AXE))));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK));
        player.getInventory().setItem(1, new ItemStack(Items.OAK_PLANKS, 3));
        PlayerActions.useItemOn(player, cat);
        PlayerActions.clickMenuButton(player, CatInventoryMenu.BUTTON_CRAFT);
        // Index 38 picks up the three planks from hotbar slot 1 and index 1 drops them into the
        // grid. Index 0 is the result, and each take turns one plank into one button.
        click(player, 38);
        click(player, 1);
        click(player, 0);
        click(player, 0);
        // Two takes within one tick made only one sound.
        assertEquals(1, game.level().sounds.size());
        // The sound is placed at the cat, not at the player.
        assertEquals(cat.getX(), game.level().sounds.get(0).x());
        game.level().tick();
        click(player, 0);
        assertEquals(3, player.containerMenu.getCarried().getCount());
        assertTrue(player.containerMenu.getCarried().is(Items.OAK_BUTTON));
        // After the tick, a third take makes a second sound, giving three buttons from three
        // planks. The filter accepts either of the two work sounds the hook may choose.
        assertEquals(2, game.level().sounds.stream().filter(s -> s.sound() == SoundEvents.AXE_STRIP.value()
                || s.sound() == SoundEvents.VILLAGER_WORK_FLETCHER).count());
    }
}
