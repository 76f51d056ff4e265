// The host's own part: the player's actions, as the game handles them on the server.
package standin;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.ChatType;
import net.minecraft.network.chat.PlayerChatMessage;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * What a player does, entering where the game fires the loaders' events and then doing the game's
 * own handling. Everything is done with the main hand.
 */
public final class PlayerActions {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /** Right-click on an entity. */
    public static InteractionResult useItemOn(ServerPlayer player, Entity entity) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(player, player.level(), HAND, entity, null);
        if (result != InteractionResult.PASS) {
            return result;
        }
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, HAND, entity));
        return event.isCanceled() ? event.getCancellationResult() : entity.interact(player, HAND);
    }

    /** Right-click on a block's face: the block's use with the item, then without it, then the item's use on the block. */
    public static InteractionResult useItemOnBlock(ServerPlayer player, BlockPos pos, Direction face) {
        ServerLevel level = level(player);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, HAND, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, HAND, pos));
        if (event.isCanceled()) {
            return event.getCancellationResult();
        }
        ItemStack stack = player.getItemInHand(HAND);
        BlockState state = level.getBlockState(pos);
        result = state.useItemOn(stack, level, player, HAND, hit);
        if (result == InteractionResult.TRY_WITH_EMPTY_HAND) {
            result = state.useWithoutItem(level, player, hit);
        }
        if (result.consumesAction() || stack.isEmpty()) {
            return result;
        }
        return stack.useOn(new UseOnContext(player, HAND, hit));
    }

    /** Right-click in the air. */
    public static InteractionResult useItem(ServerPlayer player) {
        return useItem(player, HAND);
    }

    /** Right-click in the air with the given hand. */
    public static InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, player.level(), hand);
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        return result != InteractionResult.PASS ? result : player.getItemInHand(hand).getItem().use(player.level(), player, hand);
    }

    public static void chat(ServerPlayer player, String message) {
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(
                new PlayerChatMessage(message), player, new ChatType.Bound());
        NeoForge.EVENT_BUS.post(new ServerChatEvent(player, message));
    }

    /** Runs a typed command line as the player (an operator, as the owner of a single player world); returns the source holding what it was told. */
    public static CommandSourceStack command(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(level(player), player, 4);
        level(player).getServer().getCommands().performPrefixedCommand(source, line);
        return source;
    }

    /** A hit with the held item, through the player's own attack (damage, then knockback). */
    public static void attack(ServerPlayer player, Entity target) {
        player.attack(target);
    }

    /** A click on a slot of the open menu, taken only while the menu is still valid. */
    public static void clickSlot(ServerPlayer player, int slot, int button, ClickType type) {
        if (player.containerMenu != null && player.containerMenu.stillValid(player)) {
            player.containerMenu.clicked(slot, button, type, player);
        }
    }

    /** A button of the open menu's screen, taken only while the menu is still valid. */
    public static boolean clickMenuButton(ServerPlayer player, int button) {
        return player.containerMenu != null && player.containerMenu.stillValid(player)
                && player.containerMenu.clickMenuButton(player, button);
    }

    /** Breaking a block: the block's playerWillDestroy, its removal, then (unless in creative) its playerDestroy, which drops what it gives. */
    public static void breakBlock(ServerPlayer player, BlockPos pos) {
        ServerLevel level = level(player);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        BlockState state = level.getBlockState(pos);
        state = state.getBlock().playerWillDestroy(level, pos, state, player);
        if (level.removeBlock(pos, false) && !player.isCreative()) {
            state.getBlock().playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem().copy());
        }
    }

    /** Closing the open screen. */
    public static void closeMenu(ServerPlayer player) {
        player.closeContainer();
    }

    private static ServerLevel level(ServerPlayer player) {
        return (ServerLevel) player.level();
    }

    private PlayerActions() {}
}
