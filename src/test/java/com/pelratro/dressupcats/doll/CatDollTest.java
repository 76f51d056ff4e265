/*
 * Tests the doll an owned cat leaves when it dies, and bringing the cat back from that doll. Each
 * test starts a fresh game from TestGame, which supplies a level, a player and a cat. It then acts
 * through PlayerActions and checks the block states, item entities, sounds and particles the level
 * records. The first test follows the CAT_SNAPSHOT component from the dropped doll, to the placed
 * block, to the item dropped when that block breaks. The second test builds a doll straight from a
 * snapshot, then checks who may use it and how the revived cat lands.
 */
package com.pelratro.dressupcats.doll;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.registry.ModBlocks;
import com.pelratro.dressupcats.registry.ModDataComponents;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Launcher;
import standin.PlayerActions;

/** Jobs 31 and 33: the doll an owned cat leaves when it dies, and bringing the cat back from it. */
class CatDollTest {
    /**
     * The doll is placed by clicking the top face of the block below, so POS is where the doll
     * block appears.
     */
    private static final BlockPos POS = new BlockPos(0, 0, -2);

    @Test
    void ownedCatLeavesADollThatKeepsItWhenPlacedAndBroken() {
        Launcher.Game game = TestGame.start();
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        game.cat().setCustomName(Component.literal("Tom"));
        // Damage of 100 from the player is meant to kill the cat in one hit. The next line takes
        // the first item entity in the level as its doll.
        game.cat().hurtServer(level, player.damageSources().playerAttack(player), 100);
        ItemStack doll = level.getEntitiesOfClass(ItemEntity.class, null, e -> true).get(0).getItem();
        // The doll's name is built from the cat's custom name, so "Tom" gives "Tom Doll".
        assertEquals("Tom Doll", doll.getItem().getName(doll).getString());

        // A yaw of 90 has the player looking west, and the placed doll is expected to face EAST,
        // back toward the player.
        player.setYRot(90);
        // A copy is placed so the stack that dropped stays untouched for the snapshot comparisons
        // below.
        player.setItemInHand(InteractionHand.MAIN_HAND, doll.copy());
        PlayerActions.useItemOnBlock(player, POS.below(), Direction.UP);
        assertEquals(Direction.EAST, level.getBlockState(POS).getValue(CatDollBlock.FACING));
        CatDollBlockEntity entity = (CatDollBlockEntity) level.getBlockEntity(POS);
        assertEquals(doll.get(ModDataComponents.CAT_SNAPSHOT.get()), entity.getSnapshot());
        // The snapshot must be in the update tag as well as the block entity, since that tag is
        // what a client receives for the block.
        assertNotNull(entity.getUpdateTag(level.registryAccess()).get("Snapshot"));

        PlayerActions.breakBlock(player, POS);
        assertTrue(level.getBlockState(POS).isAir());
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, null, e -> true);
        // Index 1 is read because the doll that dropped when the cat died still lies in the level
        // at index 0, so the broken block's drop comes second.
        assertEquals(doll.get(ModDataComponents.CAT_SNAPSHOT.get()), drops.get(1).getItem().get(ModDataComponents.CAT_SNAPSHOT.get()));
    }

    @Test
    void onlyTheOwnerRevivesTheCatWhichFloatsDown() {
        Launcher.Game game = TestGame.start();
        ServerLevel level = game.level();
        ServerPlayer player = game.player();
        game.cat().setCustomName(Component.literal("Tom"));
        // The doll is built directly from a snapshot of the live cat. The cat is then discarded,
        // so the only Cat found later is the revived one.
        player.setItemInHand(InteractionHand.MAIN_HAND, CatDollItem.create(ModItems.CAT_DOLL.get(), CatSnapshot.of(game.cat())));
        game.cat().discard();
        PlayerActions.useItemOnBlock(player, POS.below(), Direction.UP);

        // A player who does not own the cat clicks the doll, and the doll block must stay in
        // place.
        PlayerActions.useItemOnBlock(new ServerPlayer(level, "Other"), POS, Direction.UP);
        assertTrue(level.getBlockState(POS).is(ModBlocks.CAT_DOLL.get()));
        PlayerActions.useItemOnBlock(player, POS, Direction.UP);
        assertTrue(level.getBlockState(POS).isAir());
        Cat cat = level.getEntitiesOfClass(Cat.class, null, c -> true).get(0);
        assertTrue(cat.isOwnedBy(player) && cat.hasEffect(MobEffects.SLOW_FALLING));
        assertEquals("Tom", cat.getCustomName().getString());
        // The revived cat appears at y 3, three blocks above the doll's y 0, with slow falling and
        // a chime.
        assertEquals(3, cat.getY());
        assertEquals(SoundEvents.AMETHYST_BLOCK_CHIME, level.sounds.get(0).sound());

        // The loop ends as soon as slow falling wears off, with 199 ticks as the cap. After that
        // the cat must be at y 0 and heart particles must have been spawned.
        for (int i = 0; i < 199 && cat.hasEffect(MobEffects.SLOW_FALLING); i++) {
            level.tick();
        }
        assertEquals(0, cat.getY());
        assertFalse(cat.hasEffect(MobEffects.SLOW_FALLING));
        assertTrue(level.particles.stream().anyMatch(p -> p.options() == ParticleTypes.HEART));
    }
}
