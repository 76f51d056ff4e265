/*
 * Tests what the cat's server tick does: dressing a tagged stray once, copying an enabled wander
 * area to the vanilla home, and eating a stored treat when hurt. Each test sets a tag or
 * attachment, advances the level, and reads the result through CatInventory, CatStorage, the home
 * fields or attributes.
 */
package com.pelratro.dressupcats.event;

import static org.junit.jupiter.api.Assertions.*;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.cat.StrayCatOutfits;
import com.pelratro.dressupcats.equipment.CatEquipmentItem;
import com.pelratro.dressupcats.menu.CatInventory;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Jobs 34, 35 and 41: what the cat's server tick (Cat.tick, CatHooks, CatEvents) does. */
class CatTickTest {

    @Test
    void taggedStrayIsDressedOnce() {
        Launcher.Game game = TestGame.start();
        // A fixed seed makes the rolled outfit the same on every run.
        game.level().random = RandomSource.create(1);
        Cat cat = EntityTypes.CAT.create(game.level(), EntitySpawnReason.SPAWN_ITEM_USE);
        cat.addTag(StrayCatOutfits.DRESS_TAG);
        game.level().addFreshEntity(cat);
        game.level().tick();
        // The tag is gone after one tick, which keeps the stray from being dressed again.
        assertFalse(cat.entityTags().contains(StrayCatOutfits.DRESS_TAG));
        List<ItemStack> slots = new CatInventory(cat).getItems();
        int armor = 0;
        // The first five slots are worn slots. Each item must sit at its own slot index, and the
        // dye slot at DYE_START plus that index must hold a dye exactly when the item is dyeable.
        for (int i = 0; i < 5; i++) {
            if (slots.get(i).getItem() instanceof CatEquipmentItem item) {
                assertEquals(i, item.getSlot().index());
                assertEquals(item.isDyeable(), slots.get(CatInventory.DYE_START + i).getItem().toString().endsWith("_dye"));
                armor += item.getArmor();
            }
        }
        assertTrue(armor > 0);
        // The cat's armor attribute must equal the sum of its worn items' armor, and must be above
        // zero.
        assertEquals(armor, cat.getAttributeValue(Attributes.ARMOR));
    }

    @Test
    void wanderAreaIsTheHome() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        BlockPos center = new BlockPos(5, 0, 5);
        // An enabled wander area becomes the home, with center (5, 0, 5) and radius 8. Disabling
        // it clears the home.
        ModAttachments.WANDER.set(cat, new CatWander(true, 8, center));
        game.level().tick();
        assertEquals(center, cat.getHomePosition());
        assertEquals(8, cat.getHomeRadius());
        ModAttachments.WANDER.set(cat, new CatWander(false, 8, center));
        game.level().tick();
        assertFalse(cat.hasHome());
        // A home elsewhere is not the wander area, so it stays.
        cat.setHomeTo(BlockPos.ZERO, 3);
        game.level().tick();
        assertTrue(cat.hasHome());
    }

    /**
     * Ticks AUTO_EAT_INTERVAL times, then returns the count in storage slot 1, which holds the
     * cooked cod in the test below.
     */
    private static int treatsAfterAnInterval(Launcher.Game game) {
        for (int i = 0; i < Config.AUTO_EAT_INTERVAL.get(); i++) {
            game.level().tick();
        }
        return CatStorage.read(game.cat()).get(1).getCount();
    }

    @Test
    void hurtTameCatEatsItsFirstTreat() {
        Launcher.Game game = TestGame.start();
        Cat cat = game.cat();
        cat.setHealth(4);
        ModAttachments.STORAGE.set(cat, ItemContainerContents.fromItems(
                List.of(new ItemStack(ModItems.CROWN), new ItemStack(Items.COOKED_COD, 3), new ItemStack(Items.COD))));
        assertEquals(2, treatsAfterAnInterval(game));
        // Eating one cooked cod drops the stack to 2 and raises health from 4 to 9.
        assertEquals(9, cat.getHealth());
        assertTrue(game.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.GENERIC_EAT.value()));

        // With the storage open, then at full health, then untamed, each further interval leaves
        // the stack at 2.
        CatStorage.setOpen(cat, game.player());
        assertEquals(2, treatsAfterAnInterval(game));
        CatStorage.setOpen(cat, null);
        cat.setHealth(10);
        assertEquals(2, treatsAfterAnInterval(game));
        cat.setHealth(4);
        cat.setTame(false, false);
        assertEquals(2, treatsAfterAnInterval(game));
    }
}
