/*
 * Container that mirrors one cat's stored items in a single flat array: equipment first, then 18
 * storage slots, then one dye slot per equipment slot, then the cooking slot. The constructor
 * copies each attachment into its range. setChanged writes the ranges back, updates armour when
 * equipment changes and resets cook time when the cooking item changes. of returns the instance
 * open for that cat if there is one, so other code edits the same view the player sees. startOpen
 * registers the instance and makes the cat sit; stopOpen unregisters it and restores the sit
 * order.
 */
package com.pelratro.dressupcats.menu;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.equipment.CatArmor;
import com.pelratro.dressupcats.equipment.CatDyes;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.registry.ModAttachments;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

import org.jspecify.annotations.Nullable;

/** The shared view of one cat's inventory: equipment, storage, dye slots and the cooking slot. */
public class CatInventory extends SimpleContainer {

    public static final int STORAGE_SIZE = 18;

    /**
     * Layout with N = CatSlot.COUNT: [0,N) equipment, [N,N+18) storage, [N+18,2N+18) dyes, and
     * 2N+18 cooking; e.g. N = 4 gives dyes 22..25, COOK_SLOT 26 and SIZE 27.
     */
    public static final int DYE_START = CatSlot.COUNT + STORAGE_SIZE;
    /** One slot for food the cat cooks. */
    public static final int COOK_SLOT = DYE_START + CatSlot.COUNT;
    public static final int SIZE = COOK_SLOT + 1;

    /**
     * Instances currently open, keyed by cat; added in startOpen and removed in stopOpen.
     */
    private static final Map<Cat, CatInventory> OPEN = new WeakHashMap<>();

    private final Cat cat;
    /**
     * The cat's sit order from before opening, put back in stopOpen.
     */
    private boolean wasOrderedToSit;
    /**
     * Set in setChanged when the saved equipment differs from the stored attachment, and read in
     * stopOpen to play the shake gesture.
     */
    private boolean equipmentChanged;
    private @Nullable Player user;

    public CatInventory(Cat cat) {
        super(SIZE);
        this.cat = cat;
        // Each attachment is copied into a fixed-size list first, so a shorter stored list leaves
        // the rest of its range empty.
        NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        ModAttachments.EQUIPMENT.get(cat).copyInto(equipment);
        NonNullList<ItemStack> storage = NonNullList.withSize(STORAGE_SIZE, ItemStack.EMPTY);
        ModAttachments.STORAGE.get(cat).copyInto(storage);
        for (int i = 0; i < CatSlot.COUNT; i++) getItems().set(i, equipment.get(i));
        for (int i = 0; i < STORAGE_SIZE; i++) getItems().set(CatSlot.COUNT + i, storage.get(i));
        NonNullList<ItemStack> dyes = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        ModAttachments.DYES.get(cat).copyInto(dyes);
        for (int i = 0; i < CatSlot.COUNT; i++) getItems().set(DYE_START + i, dyes.get(i));
        getItems().set(COOK_SLOT, ModAttachments.COOKING.get(cat).copyOne());
    }

    public static CatInventory of(Cat cat) {
        // With no open instance, a fresh one is built from the attachments; its edits reach the
        // cat only through setChanged.
        CatInventory open = OPEN.get(cat);
        return open != null ? open : new CatInventory(cat);
    }

    public ItemStack insertIntoStorage(ItemStack stack) {
        // Works on a copy so the caller's stack is left untouched; the returned stack is whatever
        // did not fit.
        ItemStack rest = stack.copy();
        // The first pass tops up matching stacks in storage only, never equipment or dye slots;
        // e.g. 40 items into a slot holding 50 of a 64-stack adds 14 and leaves 26.
        for (int i = CatSlot.COUNT; i < DYE_START && !rest.isEmpty(); i++) {
            ItemStack slot = getItems().get(i);
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, rest)) {
                int room = Math.min(rest.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(room);
                rest.shrink(room);
            }
        }
        // The second pass puts the whole remainder into the first empty storage slot, which ends
        // the loop.
        for (int i = CatSlot.COUNT; i < DYE_START && !rest.isEmpty(); i++) {
            if (getItems().get(i).isEmpty()) {
                getItems().set(i, rest);
                rest = ItemStack.EMPTY;
            }
        }
        // Slots are changed in place without calling setChanged, so nothing reaches the cat's
        // attachments until setChanged runs.
        return rest;
    }

    @Override
    public void setChanged() {
        super.setChanged();
        // Loose dyes are taken out before the dye range is saved, so an ejected dye is never
        // written back to the cat.
        returnLooseDyes();
        ItemContainerContents newEquipment = ItemContainerContents.fromItems(getItems().subList(0, CatSlot.COUNT));
        ItemContainerContents oldEquipment = ModAttachments.EQUIPMENT.get(cat);
        // Comparing against the stored value limits armour updates and the shake flag to real
        // equipment changes.
        if (!newEquipment.equals(oldEquipment)) {
            ModAttachments.EQUIPMENT.set(cat, newEquipment);
            CatArmor.update(cat, oldEquipment, newEquipment);
            equipmentChanged = true;
        }
        ModAttachments.STORAGE.set(cat, ItemContainerContents.fromItems(getItems().subList(CatSlot.COUNT, DYE_START)));
        ItemContainerContents newDyes = ItemContainerContents.fromItems(getItems().subList(DYE_START, COOK_SLOT));
        if (!newDyes.equals(ModAttachments.DYES.get(cat))) {
            ModAttachments.DYES.set(cat, newDyes);
        }
        // Cook time resets only when the item or its components change; a count change of the same
        // fish keeps progress.
        ItemStack fish = getItems().get(COOK_SLOT);
        ItemStack oldFish = ModAttachments.COOKING.get(cat).copyOne();
        if (!ItemStack.matches(fish, oldFish)) {
            if (!ItemStack.isSameItemSameComponents(fish, oldFish)) ModAttachments.COOK_TIME.set(cat, 0);
            ModAttachments.COOKING.set(cat, ItemContainerContents.fromItems(List.of(fish)));
        }
    }

    /** Dye slots only hold something dyeable in the matching equipment slot. */
    private void returnLooseDyes() {
        // A dye stays only while its matching equipment slot holds something CatDyes.canDye
        // accepts; otherwise it goes to the current user's inventory or, with no user, is dropped
        // at the cat.
        for (int i = 0; i < CatSlot.COUNT; i++) {
            ItemStack dye = getItems().get(DYE_START + i);
            if (!dye.isEmpty() && !CatDyes.canDye(getItems().get(i))) {
                getItems().set(DYE_START + i, ItemStack.EMPTY);
                if (user != null) {
                    user.getInventory().placeItemBackInInventory(dye, Prediction.SERVER_ONLY);
                } else {
                    // The cast to ServerLevel means this branch has to run on the server.
                    cat.spawnAtLocation((ServerLevel) cat.level(), dye);
                }
            }
        }
    }

    @Override
    public void startOpen(ContainerUser user) {
        super.startOpen(user);
        // While registered, of returns this instance instead of building a new one.
        OPEN.put(cat, this);
        this.user = user instanceof Player player ? player : null;
        CatStorage.setOpen(cat, this.user);
        wasOrderedToSit = cat.isOrderedToSit();
        // Forcing a sit and stopping navigation keep the cat in place while its inventory is open.
        cat.setOrderedToSit(true);
        cat.getNavigation().stop();
    }

    @Override
    public void stopOpen(ContainerUser user) {
        super.stopOpen(user);
        OPEN.remove(cat);
        CatStorage.setOpen(cat, null);
        this.user = null;
        cat.setOrderedToSit(wasOrderedToSit);
        // The shake plays once on close if any equipment change was saved.
        if (equipmentChanged) CatGestures.play(cat, CatGesture.SHAKE);
    }

    @Override
    public boolean stillValid(Player player) {
        // The same ownership and reach checks as the crafting menu, but without the lumberjack
        // requirement.
        return cat.isAlive() && cat.isOwnedBy(player) && player.isWithinEntityInteractionRange(cat, 4);
    }
}
