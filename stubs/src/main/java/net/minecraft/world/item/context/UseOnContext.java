// Stand-in for Minecraft's UseOnContext, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A player using the item in {@code hand} on the block face that {@code hitResult} names. */
public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    protected final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.hand = hand;
        this.hitResult = hitResult;
    }

    public BlockPos getClickedPos() {
        return hitResult.getBlockPos();
    }

    public Direction getClickedFace() {
        return hitResult.getDirection();
    }

    public Player getPlayer() {
        return player;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public ItemStack getItemInHand() {
        return player.getItemInHand(hand);
    }

    public Level getLevel() {
        // Needs a player; Minecraft's context stores its own level and allows a null player.
        return player.level();
    }

    public Direction getHorizontalDirection() {
        return player.getDirection();
    }
}
