/*
 * Tests how a cat is set up when it joins the level, how its body size shifts its voice, and what
 * it leaves when it dies. A new cat rolls a CatBody of size and build, and a copy made through a
 * snapshot must keep that body. A preset body plus a worn crown must then show up in scale, speed,
 * armor, water pathing malus and the goal list. The death test runs once for an owned cat and once
 * for a stray, each wearing the same cursed hat and collar and storing a fish.
 */
package com.pelratro.dressupcats.event;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.menu.CatInventory;
import com.pelratro.dressupcats.mixin.MobAccessor;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModDataComponents;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.pathfinder.PathType;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.PlayerActions;

/** Jobs 45, 46 and 48: a cat joining the world, its voice, and what it leaves when it dies. */
class CatLifecycleTest {

    @Test
    void joiningCatGetsBodyArmorGoalsAndWaterMalus() {
        Launcher.Game game = TestGame.start();
        CatBody rolled = CatBody.of(game.cat());
        // The rolled size must lie between 0.5 and 1.5, and the cat's scale must equal it.
        assertTrue(rolled.size() >= 0.5F && rolled.size() <= 1.5F);
        assertEquals(rolled.size(), game.cat().getScale(), 1e-6);
        // A loaded cat keeps its body.
        Cat copy = CatSnapshot.of(game.cat()).createCat(game.level());
        game.level().addFreshEntity(copy);
        assertEquals(rolled, CatBody.of(copy));

        // The cat is created but not yet added, so its body and gear are in place when it joins.
        Cat cat = EntityTypes.CAT.create(game.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        CatBody.set(cat, new CatBody(1.2F, CatBody.Build.FAT));
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(List.of(new ItemStack(ModItems.CROWN))));
        game.level().addFreshEntity(cat);
        assertEquals(1.2, cat.getScale(), 1e-6);
        // With the fat build and a crown, movement speed is 0.3 times 0.65, which is 0.195, and
        // armor is 2.
        assertEquals(0.3 * 0.65, cat.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(2, cat.getAttributeValue(Attributes.ARMOR));
        assertEquals(16, cat.getPathfindingMalus(PathType.WATER));
        // MobAccessor gives access to the goal selector, and the joined cat must have no
        // FollowOwnerGoal.
        var goals = ((MobAccessor) cat).dressupcats$goalSelector().getAvailableGoals().stream().map(g -> g.getGoal()).toList();
        assertTrue(goals.stream().noneMatch(FollowOwnerGoal.class::isInstance));
    }

    @Test
    void smallCatsSoundHigherBigCatsDeeper() {
        Cat cat = TestGame.start().cat();
        CatBody.set(cat, new CatBody(0.5F, CatBody.Build.NORMAL));
        // A size of 0.5 must give a pitch above 1.3, and a size of 1.5 must give a pitch below
        // 0.9.
        assertTrue(cat.getVoicePitch() > 1.3F);
        CatBody.set(cat, new CatBody(1.5F, CatBody.Build.NORMAL));
        assertTrue(cat.getVoicePitch() < 0.9F);
    }

    @Test
    void ownedCatLeavesADollStrayDropsItsThingsButNoCursedOnes() {
        ItemStack cursed = new ItemStack(ModItems.TOP_HAT);
        // This hat carries PREVENT_EQUIPMENT_DROP, making it the cursed item that must never come
        // back.
        cursed.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(Holder.direct(new Enchantment(
                Map.of(EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP, Unit.INSTANCE))), 1)));
        for (boolean owned : new boolean[] {true, false}) {
            Launcher.Game game = TestGame.start();
            Cat cat = game.cat();
            cat.setTame(owned, false);
            ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(List.of(cursed, new ItemStack(ModItems.BELL_COLLAR))));
            ModAttachments.STORAGE.set(cat, ItemContainerContents.fromItems(List.of(new ItemStack(Items.COD))));
            // At half a point of health, one unarmed hit kills the cat.
            cat.setHealth(0.5F);
            PlayerActions.attack(game.player(), cat);
            List<ItemStack> drops = game.level().getEntitiesOfClass(ItemEntity.class, null, e -> true).stream()
                    .map(ItemEntity::getItem).toList();
            if (owned) {
                assertEquals(1, drops.size());
                assertTrue(drops.get(0).is(ModItems.CAT_DOLL.get()));
                // An owned cat drops only its doll. Its items are read back from a cat rebuilt
                // from the doll's snapshot, rather than from the level.
                drops = new CatInventory(drops.get(0).get(ModDataComponents.CAT_SNAPSHOT.get()).createCat(game.level())).getItems();
            } else {
                // A stray drops its things directly, and its equipment attachment is removed.
                assertNull(ModAttachments.EQUIPMENT.getOrNull(cat));
            }
            // In both cases only the collar and the cod remain, in that order, and the cursed hat
            // is gone.
            assertEquals(List.of(ModItems.BELL_COLLAR.get(), Items.COD),
                    drops.stream().filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList());
        }
    }
}
