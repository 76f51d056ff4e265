// Stand-in for Minecraft's CraftingMenu, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Prediction;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * The 3x3 grid (slots 1-9) with the result slot 0, over the player inventory. On the server the result
 * follows the grid's crafting recipe; the grid gives back what is left in it on close.
 */
public class CraftingMenu extends AbstractContainerMenu {
    private final SimpleContainer craftSlots = new SimpleContainer(9) {
        @Override
        public void setChanged() {
            slotChangedCraftingGrid();
        }
    };
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public CraftingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CRAFTING, containerId);
        this.access = access;
        addSlot(new ResultSlot(craftSlots, resultSlots, 0, 124, 35));
        for (int i = 0; i < 9; i++) addSlot(new Slot(craftSlots, i, 30 + i % 3 * 18, 17 + i / 3 * 18));
        addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public boolean stillValid(Player player) {
        // Only the player's reach is checked here; Minecraft's crafting menu also becomes invalid
        // once the block at that position is no longer a crafting table.
        return access.<Boolean>evaluate((level, pos) -> player.canInteractWithBlock(pos, 4.0)).orElse(true);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        Slot slot = slots.get(slotIndex);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // Inventory stacks can only go into the grid here; when the grid takes none, Minecraft
        // falls back to moving them between the main inventory and the hotbar.
        boolean moved = slotIndex < 10 ? moveItemStackTo(stack, 10, slots.size(), true) : moveItemStackTo(stack, 1, 10, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return original;
    }

    private void slotChangedCraftingGrid() {
        CraftingInput input = new CraftingInput(List.copyOf(craftSlots.getItems()));
        access.evaluate((level, pos) -> level instanceof ServerLevel server ? server : null).ifPresent(server ->
                resultSlots.setItem(0, RecipeManager.createCheck(RecipeType.CRAFTING).getRecipeFor(input, server)
                        .map(recipe -> recipe.value().assemble(input)).orElse(ItemStack.EMPTY)));
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        for (int i = 0; i < 9; i++) {
            ItemStack stack = craftSlots.removeItemNoUpdate(i);
            if (!stack.isEmpty()) player.getInventory().placeItemBackInInventory(stack, Prediction.SERVER_ONLY);
        }
    }
}
