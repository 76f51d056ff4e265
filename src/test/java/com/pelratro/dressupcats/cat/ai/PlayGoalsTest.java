/*
 * Checks the play goals by ticking a started game. A second tamed cat engages the owner's cat
 * through CatSocial.engage, and the partner must stay put and look at it. An engagement that is
 * never ended must not keep its cats alive. A held string, or a redstone torch with the view
 * tilted, must make the cat crouch and swat. gestures lists every gesture payload the player
 * received, in order.
 */
package com.pelratro.dressupcats.cat.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.mixin.MobAccessor;

import java.lang.ref.WeakReference;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import standin.Launcher.Game;

/** Jobs 58, 63, 64: play partner, pouncing at a held toy, chasing the laser dot. */
class PlayGoalsTest {

    private static void tick(Game game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            game.level().tick();
        }
    }

    private static List<CatGesture> gestures(ServerPlayer player) {
        return ServerPlayNetworking.RECEIVED.getOrDefault(player, List.of()).stream()
                .filter(p -> p instanceof CatGestures.Payload).map(p -> ((CatGestures.Payload) p).gesture()).toList();
    }

    @Test
    void partnerHoldsStillAndWatchesTheInitiator() {
        Game game = TestGame.start();
        Cat cat = game.cat();
        // The initiator sits 3 blocks along z at the cat's x and is ordered to sit, so it stays
        // where the partner should look.
        Cat initiator = EntityTypes.CAT.create(game.level(), EntitySpawnReason.NATURAL);
        initiator.setPos(cat.getX(), 0, 3);
        initiator.tame(game.player());
        initiator.setOrderedToSit(true);
        game.level().addFreshEntity(initiator);
        CatSocial.engage(initiator, cat);
        double x = cat.getX();
        game.player().setPos(-10, 0, 0);
        tick(game, 30);
        // Though the player moved 10 blocks away, the partner has not moved after 30 ticks, and
        // its look target is z = 3, the initiator's spot.
        assertEquals(x, cat.getX(), 1.0E-6);
        assertEquals(3, cat.getLookControl().getWantedZ(), 1.0E-6);

        int goals = ((MobAccessor) cat).dressupcats$goalSelector().getAvailableGoals().size();
        // A second call to addGoals must leave the goal count read through the accessor unchanged.
        CatActivities.addGoals(cat);
        assertEquals(goals, ((MobAccessor) cat).dressupcats$goalSelector().getAvailableGoals().size());
    }

    @Test
    void anEngagementThatIsNeverEndedKeepsNeitherCatInMemory() {
        Game game = TestGame.start();
        Cat initiator = EntityTypes.CAT.create(game.level(), EntitySpawnReason.NATURAL);
        // Neither cat is added to the level, so only the engagement could still reach the
        // initiator once the local is cleared.
        CatSocial.engage(initiator, EntityTypes.CAT.create(game.level(), EntitySpawnReason.NATURAL));
        WeakReference<Cat> gone = new WeakReference<>(initiator);
        initiator = null;
        // System.gc is only a request, so the loop asks up to 20 times and stops as soon as the
        // weak reference clears.
        for (int i = 0; i < 20 && gone.get() != null; i++) {
            System.gc();
        }
        assertNull(gone.get());
    }

    @Test
    void pouncesAtAHeldToy() {
        Game game = TestGame.start();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STRING));
        // 130 ticks with string held must produce both a CROUCH and a SWAT.
        tick(game, 130);
        assertTrue(gestures(game.player()).containsAll(List.of(CatGesture.CROUCH, CatGesture.SWAT)));
    }

    @Test
    void chasesTheLaserDot() {
        Game game = TestGame.start();
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.REDSTONE_TORCH));
        // A redstone torch with the pitch at 20 degrees is the setup for the laser dot; 150 ticks
        // must bring both gestures.
        game.player().setXRot(20);
        tick(game, 150);
        assertTrue(gestures(game.player()).containsAll(List.of(CatGesture.CROUCH, CatGesture.SWAT)));
    }
}
