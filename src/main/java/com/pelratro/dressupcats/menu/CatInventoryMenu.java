/*
 * Builds the menu for one cat's inventory by adding its slots in a fixed order: equipment, two
 * storage rows, one dye slot per equipment piece, the cook slot, and then the player's inventory.
 * quickMoveStack and freeDyeSlot look up menu slots by container index (catSlot.index(),
 * CatInventory.COOK_SLOT, DYE_START + index), so that order must keep menu and container indices
 * aligned. Two int data slots carry grow-up seconds and cook progress from server to client.
 * Button clicks open crafting or the ender chest, or pass to wander control, and shift-click
 * routes a stack by its kind.
 */
package com.pelratro.dressupcats.menu;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.cat.CatKitchen;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.equipment.CatDyes;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.equipment.CatWearables;
import com.pelratro.dressupcats.equipment.CatWorkSets;
import com.pelratro.dressupcats.registry.ModMenus;

import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jspecify.annotations.Nullable;

/**
 * The one screen a cat gets: worn equipment and their dyes, storage, and
 * the slots their work needs, all over their own inventory.
 */
public class CatInventoryMenu extends AbstractContainerMenu {
    /**
     * Equipment columns: the first three slots at EQUIPMENT_X, the rest at
     * EXTRA_EQUIPMENT_X.
     **/
    public static final int EQUIPMENT_X = 8;
    /**
     * Rows within an equipment column are 18 pixels apart, so slot index % 3 picks the row.
     */
    public static final int EQUIPMENT_Y = 18;
    public static final int EXTRA_EQUIPMENT_X = 80;
    /**
     * Dye column sits right next to the equipment column.
     **/
    public static final int DYE_OFFSET_X = 18;
    /**
     * Eighteen storage slots (nine per row) under the equipment.
     **/
    public static final int STORAGE_X = 26;
    public static final int STORAGE_Y = 78;
    public static final int PLAYER_INVENTORY_X = 26;
    public static final int PLAYER_INVENTORY_Y = 130;
    public static final int COOK_X = 80;
    public static final int COOK_Y = 54;
    public static final int BUTTON_CRAFT = 10;
    public static final int BUTTON_ENDER_CHEST = 11;
    /**
     * Cook progress is synced as 0-100 because a 0-1 float truncates to zero
     * in the int data slot.
     **/
    private static final int PROGRESS_STEPS = 100;
    /**
     * Storage ends where the dye slots begin, so storage covers container indices CatSlot.COUNT up
     * to DYE_START.
     */
    private static final int STORAGE_SLOTS_END = CatInventory.DYE_START;
    /**
     * quickMoveStack treats menu indices below this as the cat's and the rest as the player's
     * inventory, which is added last.
     */
    private static final int CAT_SLOTS_END = CatInventory.SIZE;

    /**
     * The cat's inventory on the server; on the client, a blank SimpleContainer that menu sync
     * fills.
     */
    private final Container container;
    /**
     * Null on the client when the entity is unknown there; the buttons and cook recipe checks
     * handle that case.
     */
    private final @Nullable Cat cat;
    private final DataSlot growUpSeconds;
    private final DataSlot cookProgress;

    public CatInventoryMenu(int containerId, Inventory playerInventory, Container container, @Nullable Cat cat) {
        super(ModMenus.CAT_INVENTORY.get(), containerId);
        this.container = container;
        this.cat = cat;

        // Paired with stopOpen in removed, so the container sees each open matched by a close.
        container.startOpen(playerInventory.player);

        // Only the server side computes the value; the client gets a standalone slot that holds
        // whatever is synced. set is empty because the server value is always derived from the
        // cat's age.
        growUpSeconds = addDataSlot(cat != null && !cat.level().isClientSide()
                ? new DataSlot() {
                    @Override
                    public int get() {
                        // Age is negative in ticks while the cat is young, so an age of -30 gives
                        // ceil(30 / 20) = 2 seconds; an adult reports 0.
                        return cat.getAge() < 0 ? Mth.positiveCeilDiv(-cat.getAge(), 20) : 0;
                    }

                    @Override
                    public void set(int value) {
                    }
                }
                : DataSlot.standalone());

        for (CatSlot slot : CatSlot.values()) {
            addSlot(new EquipmentSlot(container, slot, equipmentX(slot), equipmentY(slot)));
        }
        for (int row = 0; row < 2; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Row 1, column 2 maps to container index CatSlot.COUNT + 11 at x 26 + 36 = 62, y
                // 78 + 18 = 96.
                addSlot(new Slot(container, CatSlot.COUNT + col + row * 9, STORAGE_X + col * 18, STORAGE_Y + row * 18));
            }
        }
        for (CatSlot slot : CatSlot.values()) {
            addSlot(new DyeSlot(container, slot, equipmentX(slot) + DYE_OFFSET_X, equipmentY(slot)));
        }
        addSlot(new CookSlot(container));

        // Progress is read only where the level is a ServerLevel; a progress of 0.456 syncs as
        // round(45.6) = 46.
        cookProgress = addDataSlot(cat != null && cat.level() instanceof ServerLevel level
                ? new DataSlot() {
                    @Override
                    public int get() {
                        return Math.round(CatKitchen.progress(level, cat) * PROGRESS_STEPS);
                    }

                    @Override
                    public void set(int value) {
                    }
                }
                : DataSlot.standalone());

        // The player slots are added last, so every index at or above CAT_SLOTS_END belongs to
        // them.
        addStandardInventorySlots(playerInventory, PLAYER_INVENTORY_X, PLAYER_INVENTORY_Y);
    }

    public static int equipmentX(CatSlot slot) {
        // Indices 0 to 2 use the first column and the rest the second; index 4 gives x 80 and,
        // through equipmentY, y 18 + 18 = 36.
        return slot.index() / 3 == 0 ? EQUIPMENT_X : EXTRA_EQUIPMENT_X;
    }

    public static int equipmentY(CatSlot slot) {
        return EQUIPMENT_Y + slot.index() % 3 * 18;
    }

    public boolean canDye(CatSlot slot) {
        return CatDyes.canDye(container.getItem(slot.index()));
    }

    /**
     * Client side: builds the menu around the cat with the synced id, or
     * without a cat if the client doesn't know that entity.
     */
    public static CatInventoryMenu forCatId(int containerId, Inventory playerInventory, int catId) {
        // The container starts empty and gets its contents from the server's slot sync.
        Cat cat = playerInventory.player.level().getEntity(catId) instanceof Cat c ? c : null;
        return new CatInventoryMenu(containerId, playerInventory, new SimpleContainer(CatInventory.SIZE), cat);
    }

    public @Nullable Cat getCat() {
        return cat;
    }

    public int getGrowUpSeconds() {
        return growUpSeconds.get();
    }

    /**
     * Client side: 0-1 cooking progress.
     */
    public float getCookProgress() {
        // A synced 46 reads back as 0.46.
        return cookProgress.get() / (float) PROGRESS_STEPS;
    }

    public boolean isChef() {
        // Reads the work set from the container, so on the client it uses the synced copy of the
        // items.
        return CatWorkSets.isChef(container);
    }

    public boolean isLumberjack() {
        return CatWorkSets.isLumberjack(container);
    }

    public boolean isTraveler() {
        return CatWorkSets.isTraveler(container);
    }

    /**
     * Whether the cook slot is shown: while the cat is a chef, or while a
     * stack is still in the cook slot.
     */
    public boolean showsCookSlot() {
        // Keeps the slot visible after the cat stops being a chef, so a stack still in it can be
        // taken out.
        return isChef() || !container.getItem(CatInventory.COOK_SLOT).isEmpty();
    }

    /**
     * Craft and Ender Chest buttons open their menus for the owner; any other
     * button id is passed on to the cat's wander control.
     */
    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Returns false when there is no cat, as on a client that lacks the entity, or when the
        // player isn't the owner.
        if (cat == null || !cat.isOwnedBy(player)) {
            return false;
        }
        if (buttonId == BUTTON_CRAFT) {
            if (!isLumberjack()) {
                return false;
            }
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new CatCraftingMenu(id, inventory, cat),
                    Component.translatable("container.crafting")));
            return true;
        }
        if (buttonId == BUTTON_ENDER_CHEST) {
            if (!isTraveler()) {
                return false;
            }
            // Opens the clicking player's own ender chest, not anything the cat holds.
            PlayerEnderChestContainer enderChest = player.getEnderChestInventory();
            player.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> ChestMenu.threeRows(id, inventory, enderChest),
                    Component.translatable("container.enderchest")));
            // Passing null as the player sends the sound to every nearby player, including the one
            // who clicked, and it plays at the cat's position.
            player.level().playSound(null, this.cat.getX(), this.cat.getY(),
                    this.cat.getZ(), SoundEvents.ENDER_CHEST_OPEN, SoundSource.NEUTRAL, 0.6F, 1.1F);
            player.awardStat(Stats.OPEN_ENDERCHEST);
            return true;
        }
        // Any button id other than the two above reaches here and is always reported as handled.
        CatWander.press(cat, buttonId);
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }

    /**
     * Shift-click moves between the cat and the player. From the player,
     * wearables go to their equipment slot only when that slot is empty,
     * cookable food goes to the cook slot (the rest into storage), dyes fill
     * the first free dye slot whose piece can be dyed, and anything else goes
     * into storage.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Cat slots empty into the player's inventory, filling from the end of that range first.
        if (slotIndex < CAT_SLOTS_END) {
            if (!moveItemStackTo(stack, CAT_SLOTS_END, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else if ((Object) CatWearables.slotOf(stack) instanceof CatSlot catSlot
                && !slots.get(catSlot.index()).hasItem()) {
            int target = catSlot.index();
            if (!moveItemStackTo(stack, target, target + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (slots.get(CatInventory.COOK_SLOT).mayPlace(stack)
                && moveItemStackTo(stack, CatInventory.COOK_SLOT, CatInventory.COOK_SLOT + 1, false)) {
            // Whatever the cook slot couldn't take goes to storage; if storage is full, the rest
            // stays in the source slot.
            moveItemStackTo(stack, CatSlot.COUNT, STORAGE_SLOTS_END, false);
        } else if (CatDyes.isDye(stack) && freeDyeSlot() >= 0) {
            int target = freeDyeSlot();
            if (!moveItemStackTo(stack, target, target + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, CatSlot.COUNT, STORAGE_SLOTS_END, false)) {
            return ItemStack.EMPTY;
        }
        if (stack.isEmpty()) {
            // setByPlayer is used only when the source slot was emptied; a partial move just marks
            // the slot changed.
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // Returns a copy taken before the move, since moveItemStackTo shrinks the live stack.
        return original;
    }

    private int freeDyeSlot() {
        for (CatSlot slot : CatSlot.values()) {
            // The dye slot for each piece is at DYE_START plus that piece's index, so the loop
            // checks pieces in CatSlot order.
            int index = CatInventory.DYE_START + slot.index();
            if (canDye(slot) && !slots.get(index).hasItem()) {
                return index;
            }
        }
        // -1 means no piece is both dyeable and without a dye.
        return -1;
    }

    private class CookSlot extends Slot {
        CookSlot(Container container) {
            super(container, CatInventory.COOK_SLOT, COOK_X, COOK_Y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Recipes are only checked on the server; elsewhere any food is
            // accepted while the cat is a chef.
            Cat cat = CatInventoryMenu.this.cat;
            // On the client the level is not a ServerLevel, so any food passes while the cat is a
            // chef; on the server the stack also needs a kitchen recipe.
            return CatInventoryMenu.this.isChef() && stack.has(DataComponents.FOOD)
                    && (cat == null || !(cat.level() instanceof ServerLevel level) || CatKitchen.recipe(level, stack).isPresent());
        }

        @Override
        public boolean isActive() {
            // Tied to showsCookSlot, so the slot hides only when the cat isn't a chef and the slot
            // is empty.
            return showsCookSlot();
        }
    }

    /**
     * Ghost icon shown in empty dye slots.
     */
    private static final Identifier DYE_ICON = DressUpCats.id("container/slot/cat_dye");

    /**
     * Holds one dye for the equipment piece at the same CatSlot.
     */
    private class DyeSlot extends Slot {
        private final CatSlot catSlot;

        DyeSlot(Container container, CatSlot catSlot, int x, int y) {
            super(container, CatInventory.DYE_START + catSlot.index(), x, y);
            this.catSlot = catSlot;
        }

        @Override
        public Identifier getNoItemIcon() {
            return DYE_ICON;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // The dyeable check runs only when a dye is placed; a dye already there is not removed
            // when the piece changes.
            return CatDyes.isDye(stack) && canDye(catSlot);
        }

        @Override
        public int getMaxStackSize() {
            // One dye per piece.
            return 1;
        }
    }

    private static class EquipmentSlot extends Slot {
        private final CatSlot catSlot;

        EquipmentSlot(Container container, CatSlot catSlot, int x, int y) {
            super(container, catSlot.index(), x, y);
            this.catSlot = catSlot;
        }

        @Override
        public Identifier getNoItemIcon() {
            // The icon path is built from the enum constant's name in lower case, so each CatSlot
            // needs a matching sprite.
            return DressUpCats.id("container/slot/cat_" + catSlot.name().toLowerCase(Locale.ROOT));
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Only items that fit this CatSlot are accepted, so a wearable can't go into another
            // piece's slot.
            return CatWearables.fits(stack, catSlot);
        }

        @Override
        public boolean mayPickup(Player player) {
            ItemStack stack = getItem();
            // A piece with the enchantment effect that prevents armor change can't be taken out
            // except in creative mode; an empty slot skips this check, and the base rules always
            // apply.
            return (stack.isEmpty() || player.isCreative()
                    || !EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE))
                    && super.mayPickup(player);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
