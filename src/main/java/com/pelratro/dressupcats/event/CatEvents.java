/*
 * Server-side cat rules, reached through CatHooks: training-stick and youth-potion clicks, death
 * drops, per-tick routines with auto-eating, owner ticks, setup when a cat joins a level, and
 * redirected damage. The methods keep no state of their own. They read and write the cat's
 * equipment, storage and cooking attachments through ModAttachments and CatStorage. On death,
 * vanishing-cursed items are stripped before anything else, so neither the doll snapshot nor the
 * dropped stacks contain them.
 */
package com.pelratro.dressupcats.event;

import com.pelratro.dressupcats.Config;
import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatFlight;
import com.pelratro.dressupcats.cat.CatKitchen;
import com.pelratro.dressupcats.cat.CatRevival;
import com.pelratro.dressupcats.cat.CatSnapshot;
import com.pelratro.dressupcats.cat.CatStorage;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.cat.CatWetness;
import com.pelratro.dressupcats.cat.StrayCatOutfits;
import com.pelratro.dressupcats.cat.ai.CatActivities;
import com.pelratro.dressupcats.doll.CatDollItem;
import com.pelratro.dressupcats.equipment.CatArmor;
import com.pelratro.dressupcats.equipment.CatEquipmentEffects;
import com.pelratro.dressupcats.equipment.CatMobQuirks;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.item.CatYouthPotionItem;
import com.pelratro.dressupcats.menu.CatCraftingMenu;
import com.pelratro.dressupcats.menu.CatInventory;
import com.pelratro.dressupcats.menu.CatInventoryMenu;
import com.pelratro.dressupcats.platform.Menus;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;
import com.pelratro.dressupcats.registry.ModTags;

import java.util.function.Consumer;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.pathfinder.PathType;

import org.jspecify.annotations.Nullable;

public final class CatEvents {

  /**
   * Applied in onCatJoinLevel as the PathType.WATER malus, which makes routes through water cost
   * more for the cat's pathfinder.
   */
  private static final float WATER_MALUS = 16.0F;

  /** 对猫用青春药水，或主人手持训练棒时打开猫的背包；都不沾边时返回 null。 */
  static @Nullable InteractionResult onInteract(Player player, Cat cat, InteractionHand hand) {
    ItemStack held = player.getItemInHand(hand);
    if (held.is(ModItems.CAT_YOUTH_POTION.get())) {
      // When give returns false, null is returned instead of a result, so CatHooks falls through
      // to grooming rather than consuming the click.
      return CatYouthPotionItem.give(player, hand, cat) ? InteractionResult.SUCCESS : null;
    }
    if (held.is(ModItems.TRAINING_STICK.get())
        && cat.isTame()
        && cat.isOwnedBy(player)) {
      // SUCCESS is returned for either hand and on both sides, so the click is always consumed,
      // but the menu opens only from the server's main-hand call.
      if (hand == InteractionHand.MAIN_HAND && player instanceof ServerPlayer serverPlayer) {
        // Each opening builds a fresh CatInventory view over this cat, and the menu is bound to
        // the cat and its entity id.
        Menus.openCatMenu(
            serverPlayer,
            (id, inventory, title) ->
                new CatInventoryMenu(id, inventory, new CatInventory(cat), cat),
            cat.getDisplayName(),
            cat.getId());
      }
      return InteractionResult.SUCCESS;
    }
    return null;
  }

  /**
   * 猫死亡时的掉落：先销毁带消失诅咒的装备与寄存物品。
   * 有主人的驯服猫只掉一个记录它的猫偶；其余的猫把身上物品全部掉出并清空。
   */
  static void onDeathDrops(Cat cat, Consumer<ItemStack> drop) {
    // This must run first, so that the snapshot and the item drops below both see the equipment
    // and storage without those items.
    destroyVanishingCursedItems(cat); // 诅咒消失附魔:死了也不给掉
    // Only a tame cat with an owner reference takes the doll path, and it drops nothing else.
    if (cat.isTame() && cat.getOwnerReference() != null) {
      drop.accept(CatDollItem.create(ModItems.CAT_DOLL.get(), CatSnapshot.of(cat)));
      return;
    }
    // Empty slots are skipped, and copies are dropped because the cat's own attachments are
    // cleared right after.
    new CatInventory(cat).getItems().forEach(stack -> {
      if (!stack.isEmpty()) {
        drop.accept(stack.copy());
      }
    });
    // All three attachments are emptied, so the dropped items no longer remain on the cat as well.
    ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.EMPTY);
    ModAttachments.STORAGE.set(cat, ItemContainerContents.EMPTY);
    ModAttachments.COOKING.set(cat, ItemContainerContents.EMPTY);
  }

  /** 把带消失诅咒的装备与寄存物品从猫身上抹掉，再写回猫。 */
  private static void destroyVanishingCursedItems(Cat cat) {
    // The list is pre-sized to CatSlot.COUNT and filled with EMPTY, so slots that copyInto does
    // not fill stay empty and every slot index stays valid.
    NonNullList<ItemStack> equipment =
        NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
    ModAttachments.EQUIPMENT.get(cat).copyInto(equipment);
    NonNullList<ItemStack> storage = CatStorage.read(cat);
    // Items carrying PREVENT_EQUIPMENT_DROP are replaced in place, so the remaining items keep
    // their slot positions.
    equipment.replaceAll(stack ->
        EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)
            ? ItemStack.EMPTY
            : stack);
    storage.replaceAll(stack ->
        EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)
            ? ItemStack.EMPTY
            : stack);
    // Both lists are written back even when nothing was removed.
    ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(equipment));
    CatStorage.write(cat, storage);
  }

  /** 玩家在猫的合成菜单里合成时，由菜单播放合成音效。 */
  static void onItemCrafted(Player player) {
    if (player.containerMenu instanceof CatCraftingMenu menu) {
      menu.playCraftSound();
    }
  }

  /**
   * 猫的服务端例行：复活、换装、闲逛、装备效果、淋湿、飞行、厨房。
   * 驯服的猫没满血且寄存没被打开时，按配置的间隔从寄存里吃一个零食回血。
   */
  static void onCatTick(Cat cat) {
    // These routines run only on a ServerLevel, in this fixed order, every tick.
    if (cat.level() instanceof ServerLevel serverLevel) {
      CatRevival.tick(serverLevel, cat);
      StrayCatOutfits.dressIfTagged(cat);
      CatWander.tick(cat);
      CatEquipmentEffects.tick(serverLevel, cat);
      CatWetness.tick(serverLevel, cat);
      CatFlight.tick(cat);
      CatKitchen.tick(serverLevel, cat);
      // 有人正在看它的寄存时，猫盯着那个人
      Player viewer = CatStorage.viewer(cat);
      if (viewer != null) {
        cat.getLookControl().setLookAt(
            viewer.getX(), viewer.getEyeY(), viewer.getZ());
      }
    }
    // Eating happens only on ticks that are a multiple of the configured interval (with 100, ticks
    // 0, 100, 200, …), only below max health, and never while the storage is open. The interval
    // must be non-zero.
    if (!cat.level().isClientSide()
        && cat.isTame()
        && cat.tickCount % Config.AUTO_EAT_INTERVAL.get() == 0
        && !(cat.getHealth() >= cat.getMaxHealth())
        && !CatStorage.isOpen(cat)) {
      NonNullList<ItemStack> items = CatStorage.read(cat);
      // The scan goes in slot order and stops at the first treat, so at most one treat is eaten
      // per interval.
      for (ItemStack stack : items) {
        if (stack.is(ModTags.CAT_TREATS)) {
          var food = stack.get(DataComponents.FOOD);
          // The heal equals the food component's nutrition when there is one. A treat with
          // nutrition 4 heals 4 health, and a treat without food data heals 2.
          cat.heal(food != null ? food.nutrition() : 2.0F);
          stack.shrink(1);
          // The whole list is written back after the shrink, because changes to the list read from
          // CatStorage are not kept otherwise.
          CatStorage.write(cat, items);
          cat.playSound(SoundEvents.GENERIC_EAT.value(), 0.6F, 1.2F);
          // Returning here ends the tick after one treat.
          return;
        }
      }
    }
  }

  /** 每 10 tick 处理一次主人身上的猫装备效果。 */
  static void onPlayerTick(Player player) {
    // The owner check runs server-side on every tenth player tick (ticks 0, 10, 20, …).
    if (!player.level().isClientSide() && player.tickCount % 10 == 0) {
      CatEquipmentEffects.tickOwner(player);
    }
  }

  /** 猫进入世界：补全体型、刷新护甲、补 AI 目标、设置水的寻路惩罚。 */
  static void onCatJoinLevel(Cat cat) {
    // Runs on each server-side join. It fills in the body first, then refreshes armor, then adds
    // AI goals and sets the water malus.
    CatBody.ensure(cat);
    CatArmor.update(cat);
    CatActivities.addGoals(cat);
    cat.setPathfindingMalus(PathType.WATER, WATER_MALUS);
  }

  /** 被主手拿训练棒的玩家直接打中时不掉血，改为激怒这只猫。 */
  static float onIncomingDamage(ServerLevel level, Cat cat, DamageSource source, float amount) {
    // Only the direct entity counts, so a projectile shot by the player does not qualify. The
    // main-hand item is checked at the moment of the hit.
    if (source.getDirectEntity() instanceof Player player
        && player.getMainHandItem().is(ModItems.TRAINING_STICK.get())) {
      CatMobQuirks.provoke(level, cat);
      // Returning zero drops the damage amount entirely, while the cat is still provoked.
      return 0.0F;
    }
    return amount;
  }

  private CatEvents() {}
}
