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
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * What a player does, entering where the game fires the loaders' events and then doing the game's
 * own handling. Everything is done with the main hand.
 */
public final class PlayerActions {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;

    /** Right-click on an entity. */
    public static InteractionResult useItemOn(ServerPlayer player, Entity entity) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(player, player.level(), HAND, entity, null);
        return result != InteractionResult.PASS ? result : entity.interact(player, HAND);
    }

    /** Right-click on a block's face: the block's use with the item, then without it, then the item's use on the block. */
    public static InteractionResult useItemOnBlock(ServerPlayer player, BlockPos pos, Direction face) {
        ServerLevel level = level(player);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false);
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, HAND, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }
        ItemStack stack = player.getItemInHand(HAND);
        BlockState state = level.getBlockState(pos);
        result = state.useItemOn(stack.copy(), level, player, HAND, hit);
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
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(player, player.level(), HAND);
        return result != InteractionResult.PASS ? result : player.getItemInHand(HAND).getItem().use(player.level(), player, HAND);
    }

    public static void chat(ServerPlayer player, String message) {
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(
                new PlayerChatMessage(message), player, new ChatType.Bound());
    }

    /** Runs a typed command line as the player (an operator, as the owner of a single player world); returns the source holding what it was told. */
    public static CommandSourceStack command(ServerPlayer player, String line) {
        CommandSourceStack source = new CommandSourceStack(level(player), player, 4);
        level(player).getServer().getCommands().performPrefixedCommand(source, line);
        return source;
    }

    /** A hit with the held item's attack damage. */
    public static boolean attack(ServerPlayer player, Entity target) {
        float damage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        return target.hurtServer(level(player), player.damageSources().playerAttack(player), damage);
    }

    private static ServerLevel level(ServerPlayer player) {
        return (ServerLevel) player.level();
    }

    private PlayerActions() {}
}
