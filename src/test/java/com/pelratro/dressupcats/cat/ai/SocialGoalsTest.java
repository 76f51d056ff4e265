/*
 * Places two or three stray cats from fixed seeds along z = 10, with the player far away. It runs
 * ticks until a social gesture appears and checks the exact gesture sequence each cat sent, for
 * wrestling, fighting, tag, licking, booping, tail play and a kitten following an adult. cat seeds
 * the level random before each creation, so the pair of seeds in a test settles which interaction
 * happens. A third cat ordered to sit is added where a boop must be kept off the pair under test.
 * until with a condition of false just passes a fixed number of ticks.
 */
package com.pelratro.dressupcats.cat.ai;

import static com.pelratro.dressupcats.TestGame.gestures;
import static com.pelratro.dressupcats.TestGame.until;
import static com.pelratro.dressupcats.cat.CatGesture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Launcher.Game;

/** Jobs 68, 75, 76, 77, 78, 80: what two stray cats do together. */
class SocialGoalsTest {

    /**
     * The owner's cat gone and the player far off (stray cats shy away from players within 16 blocks).
     * A boop is checked on ticks set by the cat's id, so the scenes keep it from rolling and a seed plays
     * alike in any test order.
     */
    private static Game game() {
        Game g = TestGame.start();
        g.cat().discard();
        g.player().setPos(-22, 0, -22);
        return g;
    }

    private static Cat cat(Game g, long seed, double x, boolean kitten) {
        g.level().random = RandomSource.create(seed);
        Cat cat = EntityTypes.CAT.create(g.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        cat.setPos(x, 0, 10);
        // A negative age makes the cat a young one, as in the base game.
        if (kitten) cat.setAge(-24000);
        g.level().addFreshEntity(cat);
        return cat;
    }

    @Test
    void twoIdleCatsPlayWrestle() {
        Game g = game();
        // 8.2 apart: in reach of play and tag (8 around the body), beyond a boop (8) and a lick (6).
        Cat a = cat(g, 31, 10, false);
        Cat b = cat(g, 1031, 18.2, false);
        assertTrue(until(g, 500, () -> gestures(g, a).contains(CROUCH)));
        // 35 more ticks let the play finish: the first cat sends CROUCH then SWAT and the other
        // just SWAT.
        until(g, 35, () -> false);
        assertEquals(List.of(CROUCH, SWAT), gestures(g, a));
        assertEquals(List.of(SWAT), gestures(g, b));
    }

    @Test
    void aFightIsHissingAndSwatsWithoutHarmThenTheLoserFlees() {
        Game g = game();
        Cat a = cat(g, 47, 10, false);
        Cat b = cat(g, 1047, 18.2, false);
        // Both cats arch first: when b's ARCH arrives, a has sent only ARCH.
        assertTrue(until(g, 500, () -> gestures(g, b).contains(ARCH)));
        assertEquals(List.of(ARCH), gestures(g, a));
        // The fight lasts until the loser sends NONE. By then a has swatted twice and b once, with
        // at least two hisses and no health lost by either.
        assertTrue(until(g, 200, () -> gestures(g, b).contains(NONE)));
        assertEquals(List.of(ARCH, SWAT, NONE), gestures(g, b));
        assertEquals(List.of(ARCH, SWAT, SWAT), gestures(g, a));
        assertTrue(g.level().sounds.stream().filter(s -> s.sound() == SoundEvents.CAT_HISS.value()).count() >= 2);
        assertEquals(a.getMaxHealth(), a.getHealth());
        assertEquals(b.getMaxHealth(), b.getHealth());
        Vec3 end = b.position();
        // In the 40 ticks after the fight the loser moves more than 6 blocks from where it stood.
        until(g, 40, () -> false);
        assertTrue(b.position().distanceTo(end) > 6);
    }

    @Test
    void playTagSwatsAtEachTagAndTheRolesFlip() {
        Game g = game();
        Cat a = cat(g, 11, 10, false);
        Cat b = cat(g, 1011, 18.2, false);
        // a swats first while b has sent nothing; within 100 more ticks b swats in turn.
        assertTrue(until(g, 500, () -> gestures(g, a).contains(SWAT)));
        assertEquals(List.of(), gestures(g, b));
        assertTrue(until(g, 100, () -> gestures(g, b).contains(SWAT)));
        assertEquals(List.of(SWAT), gestures(g, a));
    }

    @Test
    void anAdultLicksAKittenThatSitsAndPurrs() {
        Game g = game();
        Cat kitten = cat(g, 17, 10, true);
        Cat adult = cat(g, 1017, 13, false);
        // A sitting cat nearest to both: a cat boops only the nearest cat, and only an idle one.
        cat(g, 0, 11.5, false).setOrderedToSit(true);
        // The adult's LICK makes the kitten BASK and sit. Within 150 ticks it stands again and the
        // adult has sent NONE, with a purr and heart particles along the way.
        assertTrue(until(g, 500, () -> gestures(g, adult).contains(LICK)));
        assertEquals(List.of(BASK), gestures(g, kitten));
        assertTrue(kitten.isInSittingPose());
        assertTrue(until(g, 150, () -> !kitten.isInSittingPose()));
        assertEquals(List.of(LICK, NONE), gestures(g, adult));
        assertTrue(g.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.CAT_PURR.value()));
        assertTrue(g.level().particles.stream().anyMatch(p -> p.options() == ParticleTypes.HEART));
    }

    @Test
    void twoAdultsMayTakeTurnsLicking() {
        Game g = game();
        Cat a = cat(g, 15, 10, false);
        Cat b = cat(g, 1015, 13, false);
        cat(g, 0, 11.5, false).setOrderedToSit(true);
        // With these seeds the licking goes both ways: a licks then basks, b basks then licks.
        assertTrue(until(g, 500, () -> gestures(g, b).contains(LICK)));
        assertEquals(List.of(LICK, NONE, BASK), gestures(g, a));
        assertEquals(List.of(BASK, NONE, LICK), gestures(g, b));
    }

    @Test
    void aCatAloneForLongBoopsTheNextCatAsSoonAsTheyMeet() {
        Game g = game();
        // Goals start on ticks where tickCount + id is even: the lonely cat gets an odd id.
        if (EntityTypes.CAT.create(g.level(), EntitySpawnReason.SPAWN_ITEM_USE).getId() % 2 == 1) {
            EntityTypes.CAT.create(g.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        }
        Cat a = cat(g, 1, 10, false);
        // a spends 3100 ticks alone before b appears 3 blocks away. Within 40 ticks a must boop, b
        // answers with one BOOP and stays on its spot.
        until(g, 3100, () -> false);
        Cat b = cat(g, 1001, 13, false);
        Vec3 spot = b.position();
        assertTrue(until(g, 40, () -> gestures(g, a).contains(BOOP)));
        assertEquals(List.of(BOOP), gestures(g, b));
        assertEquals(spot, b.position());
    }

    @Test
    void aKittenPlaysWithTheTailOfAnAdultThatHoldsStill() {
        Game g = game();
        Cat kitten = cat(g, 0, 10, true);
        Cat adult = cat(g, 1000, 13, false);
        cat(g, 0, 11.5, false).setOrderedToSit(true);
        // The adult swishes within 300 ticks and keeps its exact position until it sends NONE.
        assertTrue(until(g, 300, () -> gestures(g, adult).contains(SWISH)));
        Vec3 spot = adult.position();
        assertTrue(until(g, 200, () -> gestures(g, adult).contains(NONE)));
        assertEquals(spot, adult.position());
        CatGestures.Payload swish = (CatGestures.Payload) ServerPlayNetworking.RECEIVED.get(g.player()).stream()
                .filter(p -> p instanceof CatGestures.Payload gp && gp.gesture() == SWISH).findFirst().get();
        // The SWISH payload's duration sets how many goes the kitten gets, 34 ticks each after 10
        // are taken off. A duration of 146 gives (146 - 10) / 34 = 4 goes. The kitten must swat
        // once per go and crouch at least as often.
        long goes = (swish.duration() - 10) / 34;
        assertTrue(goes >= 3 && goes <= 5);
        assertEquals(goes, gestures(g, kitten).stream().filter(x -> x == SWAT).count());
        assertTrue(gestures(g, kitten).stream().filter(x -> x == CROUCH).count() >= goes);
    }

    @Test
    void aKittenFollowsTheNearestAdultUnlessOrderedToSit() {
        // One pass with the kitten free, one with it sitting. It starts 6 blocks from the adult
        // and must be within 5 after 60 ticks only when free.
        for (boolean sits : new boolean[] {false, true}) {
            Game g = game();
            Cat kitten = cat(g, 5, 10, true);
            Cat adult = cat(g, 1005, 16, false);
            kitten.setOrderedToSit(sits);
            until(g, 60, () -> false);
            assertEquals(sits, kitten.distanceTo(adult) > 5);
        }
    }
}
