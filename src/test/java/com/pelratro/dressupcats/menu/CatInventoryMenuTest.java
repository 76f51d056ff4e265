/*
 * Tests the server side of the menu that opens when the training stick is used on a tamed cat. The
 * tests cover how opening and closing change the cat's sit order and gestures, and when the menu
 * closes by itself. They also cover which items each cat slot accepts and where shift-clicks send
 * them, and the menu buttons for wandering, crafting and the ender chest. Menu indexes list the
 * cat's slots first: equipment from 0, storage from CatSlot.COUNT, then the dye and cook slots,
 * all below CatInventory.SIZE. The player's 27 main slots and 9 hotbar slots follow. The saved
 * helper reads through a new CatInventory, so assertions check what reached the cat's attachments
 * rather than the open menu. Most tests open the menu through the open helper, which must run
 * again after anything that closed it.
 */
package com.pelratro.dressupcats.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelratro.dressupcats.TestGame;
import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.equipment.CatWearables;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

import org.junit.jupiter.api.Test;

import standin.Launcher;
import standin.PlayerActions;

/** Jobs 11-19: the server side of the cat inventory menu. */
class CatInventoryMenuTest {

    private static final int HEAD = 0;
    private static final int NECK = 1;
    /**
     * Storage begins right after the last equipment slot.
     */
    private static final int STORAGE = CatSlot.COUNT;
    private static final int DYE = CatInventory.DYE_START;
    private static final int COOK = CatInventory.COOK_SLOT;
    private static final Item RED_DYE = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("red_dye"));

    /** Menu index of hotbar slot {@code i}, after the cat's slots and the 27 main inventory slots. */
    private static int hot(int i) {
        // For example hot(1) is CatInventory.SIZE + 28, the hotbar slot right after the one
        // holding the stick.
        return CatInventory.SIZE + 27 + i;
    }

    /** The stick in hotbar slot 0, the given stacks from slot 1 on, then the stick used on the cat. */
    private static CatInventoryMenu open(Launcher.Game game, ItemStack... hotbar) {
        game.player().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.TRAINING_STICK));
        for (int i = 0; i < hotbar.length; i++) {
            // Shifted by one because hotbar slot 0 holds the stick, so hot(k) addresses the k-th
            // stack given here.
            game.player().getInventory().setItem(i + 1, hotbar[i]);
        }
        PlayerActions.useItemOn(game.player(), game.cat());
        // The cast relies on the stick use having opened the cat's menu.
        return (CatInventoryMenu) game.player().containerMenu;
    }

    private static void click(ServerPlayer player, int slot) {
        PlayerActions.clickSlot(player, slot, 0, ClickType.PICKUP);
    }

    private static void move(ServerPlayer player, int from, int to) {
        click(player, from);
        click(player, to);
    }

    private static void shift(ServerPlayer player, int slot) {
        PlayerActions.clickSlot(player, slot, 0, ClickType.QUICK_MOVE);
    }

    /** What the cat's attachments hold at a menu index of the cat's slots. */
    private static ItemStack saved(Cat cat, int index) {
        return new CatInventory(cat).getItem(index);
    }

    private static void wear(Cat cat, ItemLike... items) {
        NonNullList<ItemStack> worn = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        for (ItemLike item : items) {
            ItemStack stack = new ItemStack(item);
            // Each piece goes to the slot CatWearables picks for it; two pieces for one slot would
            // leave only the later one.
            worn.set(CatWearables.slotOf(stack).index(), stack);
        }
        // Writes the attachment directly, without a menu, so tests can change what the cat wears
        // while a menu is open.
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(worn));
    }

    @Test
    void openingSitsTheCatAndClosingRestoresItsSitOrder() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        // Creates the player's list before anything is sent, so the counts below see the payloads
        // sent later.
        List<CustomPacketPayload> got = ServerPlayNetworking.RECEIVED.computeIfAbsent(player, p -> new ArrayList<>());
        // The cat is sent walking so the test can see that opening the menu stops it.
        cat.getNavigation().moveTo(10, 0, 10, 1.0);
        open(game, new ItemStack(ModItems.TOP_HAT));
        assertTrue(cat.isOrderedToSit());
        assertTrue(cat.getNavigation().isDone());
        assertSame(player, CatStorage.viewer(cat));
        game.level().tick();
        // One tick later the cat's look target is the player's eye height.
        assertEquals(player.getEyeY(), cat.getLookControl().getWantedY());
        PlayerActions.closeMenu(player);
        // The cat was not ordered to sit before opening, and closing puts that back.
        assertFalse(cat.isOrderedToSit());
        assertFalse(CatStorage.isOpen(cat));
        cat.setOrderedToSit(true);
        open(game);
        move(player, hot(1), HEAD);
        // The first close, with nothing put on the cat, sent no SHAKE, since the count is still 0
        // after it.
        assertEquals(0, got.stream().filter(p -> p instanceof CatGestures.Payload g && g.gesture() == CatGesture.SHAKE).count());
        PlayerActions.closeMenu(player);
        assertTrue(cat.isOrderedToSit());
        // Closing after the cat was dressed sends exactly one SHAKE, and a cat already sitting
        // before opening stays sitting.
        assertEquals(1, got.stream().filter(p -> p instanceof CatGestures.Payload g && g.gesture() == CatGesture.SHAKE).count());
    }

    @Test
    void menuClosesOnceTheCatIsFarOwnedByAnotherOrDead() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        CatInventoryMenu menu = open(game);
        game.level().tick();
        assertSame(menu, player.containerMenu);
        // Twelve blocks away the menu closes on the next tick, and the cat's storage no longer
        // counts as open.
        cat.setPos(12, 0, 0);
        game.level().tick();
        assertNull(player.containerMenu);
        assertFalse(CatStorage.isOpen(cat));
        // Moved back within reach so the menu can be opened again.
        cat.setPos(2, 0, 0);
        open(game);
        cat.tame(new ServerPlayer(game.level(), "Other"));
        game.level().tick();
        assertNull(player.containerMenu);
        cat.tame(player);
        open(game);
        cat.setHealth(0);
        game.level().tick();
        assertNull(player.containerMenu);
    }

    @Test
    void equipmentSlotsTakeFittingPiecesAndApplyTheirArmor() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        CatInventoryMenu menu = open(game, new ItemStack(ModItems.TOP_HAT), new ItemStack(Items.IRON_HELMET));
        // The top hat is refused by the neck slot and stays on the cursor.
        move(player, hot(1), NECK);
        assertTrue(menu.getCarried().is(ModItems.TOP_HAT.get()));
        click(player, HEAD);
        assertTrue(saved(cat, HEAD).is(ModItems.TOP_HAT.get()));
        // A worn top hat gives one point of armor.
        assertEquals(1.0, cat.getAttributeValue(Attributes.ARMOR));
        // The helmet swaps with the worn hat, which is then dropped into the emptied hotbar slot;
        // armor becomes 2.
        move(player, hot(2), HEAD);
        click(player, hot(2));
        assertEquals(2.0, cat.getAttributeValue(Attributes.ARMOR));
        // Hotbar slot 1 has been empty since the hat left it, so the helmet goes there and the
        // armor drops to 0.
        move(player, HEAD, hot(1));
        assertTrue(saved(cat, HEAD).isEmpty());
        assertEquals(0.0, cat.getAttributeValue(Attributes.ARMOR));
    }

    @Test
    void curseOfBindingKeepsAWornPieceOnOutsideCreative() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        ItemStack hat = new ItemStack(ModItems.TOP_HAT);
        // An enchantment carrying the effect that prevents armor changes, built in place and held
        // by a direct holder, so no registry entry is needed.
        Enchantment binding = new Enchantment(Map.<DataComponentType<?>, Object>of(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE, Unit.INSTANCE));
        hat.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(Map.of(Holder.direct(binding), 1)));
        open(game, hat);
        move(player, hot(1), HEAD);
        // Neither a shift-click nor a pickup click removes the bound hat from a player who is not
        // in creative mode.
        shift(player, HEAD);
        click(player, HEAD);
        assertFalse(saved(game.cat(), HEAD).isEmpty());
        player.creative = true;
        click(player, HEAD);
        assertTrue(saved(game.cat(), HEAD).isEmpty());
    }

    @Test
    void dyeSlotTakesADyeOnlyForADyeablePieceAndGivesItBack() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        open(game, new ItemStack(RED_DYE), new ItemStack(ModItems.STRAW_HAT), new ItemStack(ModItems.TOP_HAT));
        move(player, hot(2), HEAD);
        move(player, hot(1), DYE);
        // The straw hat is not dyeable, so the dye was refused and is put back here.
        click(player, hot(1));
        assertTrue(saved(game.cat(), DYE).isEmpty());
        move(player, HEAD, hot(2));
        move(player, hot(3), HEAD);
        // With the top hat worn, the same dye is accepted.
        move(player, hot(1), DYE);
        assertTrue(saved(game.cat(), DYE).is(RED_DYE));
        // Taking the hat off gives the dye back to its first free place, hotbar slot 1, where it
        // started.
        move(player, HEAD, hot(3));
        assertTrue(saved(game.cat(), DYE).isEmpty());
        assertTrue(player.getInventory().getItem(1).is(RED_DYE));
    }

    @Test
    void shiftClickRoutesWearablesDyesAndTheRestThenBackToThePlayer() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        open(game, new ItemStack(ModItems.TOP_HAT), new ItemStack(ModItems.TOP_HAT), new ItemStack(RED_DYE), new ItemStack(Items.FEATHER, 5));
        for (int i = 1; i <= 4; i++) {
            // The first hat goes on the head and the second goes to storage because the head is
            // taken. The dye goes to the dye slot because the worn hat takes dye, and the feathers
            // go to the next storage slot.
            shift(player, hot(i));
        }
        assertTrue(saved(cat, HEAD).is(ModItems.TOP_HAT.get()));
        assertTrue(saved(cat, STORAGE).is(ModItems.TOP_HAT.get()));
        assertTrue(saved(cat, DYE).is(RED_DYE));
        assertEquals(5, saved(cat, STORAGE + 1).getCount());
        shift(player, STORAGE + 1);
        assertTrue(saved(cat, STORAGE + 1).isEmpty());
        // Shift-clicking back fills the player's slot 8, the last hotbar slot, not the emptied
        // slot 1.
        assertEquals(5, player.getInventory().getItem(8).getCount());
    }

    @Test
    void chefCookSlotTakesSmokableFoodAndANewKindRestartsCooking() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        open(game, new ItemStack(Items.COD, 2), new ItemStack(ModItems.CHEF_HAT), new ItemStack(ModItems.CHEF_COAT),
                new ItemStack(Items.PUFFERFISH), new ItemStack(Items.SALMON));
        for (int i = 1; i <= 5; i++) {
            // Order matters: the cod is routed before the chef hat and coat are worn, so it does
            // not yet go to the cook slot.
            shift(player, hot(i));
        }
        // The cod came before the chef set and the pufferfish has no smoking recipe.
        assertTrue(saved(cat, STORAGE).is(Items.COD));
        assertTrue(saved(cat, STORAGE + 1).is(Items.PUFFERFISH));
        assertTrue(saved(cat, COOK).is(Items.SALMON));
        // Pretends cooking has made progress, so the reset below can be seen.
        ModAttachments.COOK_TIME.set(cat, 50);
        // The two cod swap with the salmon in the cook slot; a different kind of food restarts the
        // cook time at 0.
        move(player, STORAGE, COOK);
        assertTrue(saved(cat, COOK).is(Items.COD));
        assertEquals(0, ModAttachments.COOK_TIME.get(cat));
    }

    @Test
    void wanderButtonsToggleAndStepTheRadiusForTheOwnerOnly() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        open(game);
        List<Integer> radii = new ArrayList<>();
        for (int button : new int[] {0, 1, 1, 1, 2, 2, 2, 2, 2}) {
            assertTrue(PlayerActions.clickMenuButton(player, button));
            radii.add(cat.getHomeRadius());
        }
        // The first button sets 16; the second halves to 8, 4 and then stays at a floor of 4; the
        // third doubles to 8, 16, 32, 64 and stays at a cap of 64.
        assertEquals(List.of(16, 8, 4, 4, 8, 16, 32, 64, 64), radii);
        // Home is set to the cat's own block.
        assertEquals(cat.blockPosition(), cat.getHomePosition());
        cat.setPos(cat.getX() + 3, cat.getY(), cat.getZ());
        assertTrue(PlayerActions.clickMenuButton(player, CatWander.BUTTON_TOGGLE));
        // Toggling again, three blocks from home, ends wandering and clears the home.
        assertFalse(cat.hasHome());
        cat.tame(new ServerPlayer(game.level(), "Other"));
        // Once the cat has another owner, the button is refused and wandering stays off.
        assertFalse(PlayerActions.clickMenuButton(player, CatWander.BUTTON_TOGGLE));
        assertFalse(CatWander.isWandering(cat));
    }

    @Test
    void craftingButtonOpensAGridForALumberjackOnly() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        open(game);
        // Without the full lumberjack set the crafting button is refused.
        assertFalse(PlayerActions.clickMenuButton(player, CatInventoryMenu.BUTTON_CRAFT));
        wear(game.cat(), ModItems.TRAPPER_HAT, ModItems.FLANNEL_SHIRT, ModItems.LUMBERJACK_AXE);
        open(game);
        assertTrue(PlayerActions.clickMenuButton(player, CatInventoryMenu.BUTTON_CRAFT));
        assertInstanceOf(CatCraftingMenu.class, player.containerMenu);
        // Taking the axe away breaks the set, and the crafting grid closes on the next tick.
        wear(game.cat(), ModItems.TRAPPER_HAT, ModItems.FLANNEL_SHIRT);
        game.level().tick();
        assertNull(player.containerMenu);
    }

    @Test
    void enderChestButtonOpensThePlayersEnderChestForATravelerOnly() {
        Launcher.Game game = TestGame.start();
        ServerPlayer player = game.player();
        Cat cat = game.cat();
        open(game);
        assertFalse(PlayerActions.clickMenuButton(player, CatInventoryMenu.BUTTON_ENDER_CHEST));
        wear(cat, ModItems.RIFT_GOGGLES, ModItems.STARRY_CLOAK, ModItems.POCKET_RIFT);
        open(game);
        assertTrue(PlayerActions.clickMenuButton(player, CatInventoryMenu.BUTTON_ENDER_CHEST));
        ChestMenu chest = assertInstanceOf(ChestMenu.class, player.containerMenu);
        // The chest menu is backed by the player's own ender chest inventory.
        assertSame(player.getEnderChestInventory(), chest.slots.get(0).container);
        // The opening sound is placed at the cat, not at the player.
        assertTrue(game.level().sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ENDER_CHEST_OPEN && s.x() == cat.getX()));
        assertEquals(1, player.stats.get(Stats.OPEN_ENDERCHEST));
    }

    @Test
    void growUpSecondsRoundTheKittensTicksUp() {
        Launcher.Game game = TestGame.start();
        game.cat().setAge(-45);
        CatInventoryMenu menu = open(game);
        // An age of -45 ticks is 2.25 seconds, rounded up to 3; after five ticks the age is -40,
        // exactly 2 seconds.
        assertEquals(3, menu.getGrowUpSeconds());
        for (int i = 0; i < 5; i++) {
            game.level().tick();
        }
        assertEquals(2, menu.getGrowUpSeconds());
        game.cat().setAge(0);
        assertEquals(0, menu.getGrowUpSeconds());
    }
}
