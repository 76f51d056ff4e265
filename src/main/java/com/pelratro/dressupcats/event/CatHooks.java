/*
 * Loader-neutral event handlers. Each one narrows an event to cats, splits client from server, and
 * forwards the work to CatEvents or a feature class. A null InteractionResult means "not handled",
 * which the loader glue turns into PASS. clientCatTick is a public mutable hook that client code
 * can replace.
 */
package com.pelratro.dressupcats.event;

import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatCalls;
import com.pelratro.dressupcats.cat.CatCommands;
import com.pelratro.dressupcats.cat.CatGrooming;
import com.pelratro.dressupcats.cat.CatLaserPointer;
import com.pelratro.dressupcats.cat.CatStartle;
import com.pelratro.dressupcats.cat.OutfitPreview;
import com.pelratro.dressupcats.cat.PlayerStillness;
import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** 加载器回调的统一入口：每个静态方法把事件转给对应的业务类。 */
public final class CatHooks {

  // ===== 交互 =====

  public static @Nullable InteractionResult onInteractEntity(
      Player player, Entity target, InteractionHand hand) {
    // CatEvents takes priority, and grooming is tried only when CatEvents returns null. Entities
    // that are not cats are never handled.
    if (target instanceof Cat cat) {
      InteractionResult result = CatEvents.onInteract(player, cat, hand);
      return result != null ? result : CatGrooming.onInteract(player, cat, hand);
    }
    return null;
  }

  public static @Nullable InteractionResult onUseBlock(
      Player player, Level level, InteractionHand hand, BlockPos pos) {
    return CatCommands.onUseBlock(player, level, hand, pos);
  }

  // ===== Tick =====

  /** 客户端交给 clientCatTick；服务端跑猫的例行与梳毛。 */
  public static void onCatTick(Cat cat) {
    // On the client, only the replaceable clientCatTick runs. On the server, the cat routines run
    // first, then grooming.
    if (cat.level().isClientSide()) {
      clientCatTick.accept(cat);
    } else {
      CatEvents.onCatTick(cat);
      CatGrooming.onCatTick(cat);
    }
  }

  /** 客户端每 tick 对猫调用的回调，默认什么也不做，可由客户端代码替换。 */
  public static Consumer<Cat> clientCatTick = cat -> {};

  public static void onPlayerTick(Player player) {
    // Player ticks are ignored on the client. The laser pointer and stillness handlers run every
    // server tick, while CatEvents applies its own every-tenth-tick gate.
    if (player.level().isClientSide()) {
      return;
    }
    CatEvents.onPlayerTick(player);
    CatLaserPointer.onPlayerTick(player);
    PlayerStillness.onPlayerTick(player);
  }

  // ===== 猫事件 =====

  public static float onIncomingDamage(
      LivingEntity entity, ServerLevel level, DamageSource source, float amount) {
    // Entities that are not cats get their damage back unchanged.
    return entity instanceof Cat cat ? CatEvents.onIncomingDamage(level, cat, source, amount) : amount;
  }

  public static void onDeathDrops(LivingEntity entity, ServerLevel level) {
    if (entity instanceof Cat cat) {
      // Each stack CatEvents chooses to drop is spawned at the cat's position in the given level.
      CatEvents.onDeathDrops(cat, stack -> cat.spawnAtLocation(level, stack));
    }
  }

  public static void onItemCrafted(Player player) {
    CatEvents.onItemCrafted(player);
  }

  // ===== 生命周期 =====

  /** 猫进入服务端世界时。 */
  public static void onEntityJoinLevel(Entity entity) {
    // Client-side joins are filtered out, so join setup runs only on the server.
    if (entity instanceof Cat cat && !cat.level().isClientSide()) {
      CatEvents.onCatJoinLevel(cat);
    }
  }

  public static void onBabySpawn(Entity parentA, Entity parentB, @Nullable Entity child) {
    // All three entities must be cats, and a null child fails the instanceof check, so nothing
    // happens.
    if (parentA instanceof Cat a && parentB instanceof Cat b && child instanceof Cat kitten) {
      CatBody.onBabySpawn(a, b, kitten);
    }
  }

  // ===== 游戏事件 =====

  public static void onGameEvent(
      Level level, Holder<GameEvent> event, Vec3 pos) {
    // Every game event is forwarded without filtering, and CatStartle decides which ones matter.
    CatStartle.onGameEvent(level, event, pos);
  }

  // ===== 聊天与指令 =====

  public static void onChat(ServerPlayer player, String message) {
    // The raw chat text goes to CatCalls.
    CatCalls.onChat(player, message);
  }

  public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
    // Only the outfit preview commands are registered through this hook.
    OutfitPreview.registerCommands(dispatcher);
  }

  private CatHooks() {}
}
