/*
 * Carries out training-stick orders on the server from two entry points. handle takes a Payload
 * sent over the network, stores its radius on the held stick, and sets sitting or wandering on the
 * cats. onUseBlock moves items from cats' storage into a clicked container. Both gather the
 * player's tame, owned cats inside the stick's radius through catsAround, and both report back in
 * the action bar.
 */
package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.DressUpCats;
import com.pelratro.dressupcats.closet.CatClosetBlockEntity;
import com.pelratro.dressupcats.item.TrainingStickItem;
import com.pelratro.dressupcats.registry.ModItems;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

import org.jspecify.annotations.Nullable;

/**
 * Orders given with a training stick to the player's cats in range: sit, follow or wander, and
 * unloading their storage into a container. The radius is kept on the stick, and every order
 * answers in the player's action bar.
 */
public final class CatCommands {

    /**
     * Travels by ordinal through idMapper, which indexes values(), so reordering the constants
     * changes what each number sent over the network means.
     */
    public enum Order {
        /** Just sets the stick's radius. */
        NONE, SIT, FOLLOW, WANDER;

        public static final StreamCodec<ByteBuf, Order> STREAM_CODEC =
                ByteBufCodecs.idMapper(i -> Order.values()[i], Order::ordinal);
    }

    /** An order together with the radius chosen for the stick. */
    public record Payload(Order order, int radius) implements CustomPacketPayload {

        public static final Type<Payload> TYPE = new Type<>(DressUpCats.id("cat_order"));

        /**
         * Wire layout is the order's ordinal followed by the radius as a VAR_INT, read back in the
         * same order.
         */
        public static final StreamCodec<ByteBuf, Payload> STREAM_CODEC = StreamCodec.composite(
                Order.STREAM_CODEC, Payload::order,
                ByteBufCodecs.VAR_INT, Payload::radius,
                Payload::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Ignores the payload entirely, the radius included, unless the main hand holds a training
     * stick.
     */
    public static void handle(Payload payload, ServerPlayer player) {
        ItemStack stick = player.getMainHandItem();
        if (!stick.is(ModItems.TRAINING_STICK.get())) {
            return;
        }

        // The stick remembers the radius sent along with the order.
        TrainingStickItem.setRadius(stick, payload.radius());
        if (payload.order() == Order.NONE) {
            return;
        }

        // The radius is read back from the stick after being stored, not taken from the payload,
        // so the search uses whatever the stick ends up holding.
        List<Cat> cats = catsAround(player, TrainingStickItem.radius(stick));
        // With no cats in range only the "none" message is sent and no order is applied.
        if (cats.isEmpty()) {
            player.sendOverlayMessage(Component.translatable("message.dressupcats.order.none"));
            return;
        }

        for (Cat cat : cats) {
            switch (payload.order()) {
                // Stopping navigation and clearing the target makes the cat halt at once instead
                // of finishing its current path or chase.
                case SIT -> {
                    cat.setOrderedToSit(true);
                    cat.setInSittingPose(true);
                    cat.setJumping(false);
                    cat.getNavigation().stop();
                    cat.setTarget(null);
                }
                // FOLLOW and WANDER differ only in the wandering flag they set; both stand the cat
                // up.
                case FOLLOW -> {
                    cat.setOrderedToSit(false);
                    cat.setInSittingPose(false);
                    CatWander.setWandering(cat, false);
                }
                case WANDER -> {
                    cat.setOrderedToSit(false);
                    cat.setInSittingPose(false);
                    CatWander.setWandering(cat, true);
                }
                // NONE already returned earlier, so this branch never runs.
                default -> {
                }
            }
        }

        // The translation key comes from the order's name, so SIT reads
        // message.dressupcats.order.sit, with the number of cats as its argument.
        String word = "message.dressupcats.order." + payload.order().name().toLowerCase(Locale.ROOT);
        player.sendOverlayMessage(Component.translatable(word, cats.size()));
    }

    /**
     * Right-clicking a chest, barrel, shulker box or cat closet with the stick makes every cat in
     * range put the items from its storage in there; a closet only takes clothes. One action bar
     * message sums up what was stored.
     */
    public static @Nullable InteractionResult onUseBlock(
            Player player, Level level, InteractionHand hand, BlockPos pos) {
        // Returns null when the stick isn't in that hand, the block isn't one of the four kinds,
        // or no container is found. Otherwise the click counts as handled.
        ItemStack stick = player.getItemInHand(hand);
        if (!stick.is(ModItems.TRAINING_STICK.get())) {
            return null;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        boolean closet = blockEntity instanceof CatClosetBlockEntity;
        if (!closet && !(blockEntity instanceof ChestBlockEntity)
                && !(blockEntity instanceof BarrelBlockEntity)
                && !(blockEntity instanceof ShulkerBoxBlockEntity)) {
            return null;
        }

        // A closet is used as the container directly. Other blocks are looked up at the position
        // through the hopper helper.
        Container container = closet ? (Container) blockEntity : HopperBlockEntity.getContainerAt(level, pos);
        if (container == null) {
            return null;
        }
        // Items move only on the server. The client still returns SUCCESS below without touching
        // anything.
        if (player instanceof ServerPlayer serverPlayer) {
            int givers = 0;
            int stored = 0;
            int left = 0;
            for (Cat cat : catsAround(player, TrainingStickItem.radius(stick))) {
                // Skip cats whose storage is open right now.
                if (CatStorage.isOpen(cat)) {
                    continue;
                }
                NonNullList<ItemStack> items = CatStorage.read(cat);
                int before = stored;
                // The closet filter keeps only stacks that have a clothing slot, i.e. slotFor is
                // zero or more.
                for (int i = 0; i < items.size(); i++) {
                    ItemStack stack = items.get(i);
                    if (!stack.isEmpty() && (!closet || CatClosetBlockEntity.slotFor(stack) >= 0)) {
                        // The count is taken before addItem and the remainder it returns is put
                        // back in the slot. For example, 16 fish with room for 10 gives stored
                        // +10, left +6, and 6 stay in the cat.
                        int count = stack.getCount();
                        ItemStack rest = HopperBlockEntity.addItem(null, container, stack, null);
                        stored += count - rest.getCount();
                        left += rest.getCount();
                        items.set(i, rest);
                    }
                }
                // Only a cat that gave at least one item has its storage written back and plays
                // PROUD. Other cats are left untouched.
                if (stored > before) {
                    givers++;
                    CatStorage.write(cat, items);
                    CatGestures.play(cat, CatGesture.PROUD);
                }
            }
            container.setChanged();

            Component message;
            // Nothing stored with leftovers means the container is full. Nothing stored without
            // leftovers means no fitting items, which is the no_clothes message for a closet.
            if (stored == 0) {
                message = Component.translatable(left > 0
                        ? "message.dressupcats.store.full"
                        : closet ? "message.dressupcats.store.no_clothes" : "message.dressupcats.store.nothing");
            } else if (left > 0) {
                message = Component.translatable("message.dressupcats.store.partly", givers, stored, left);
            } else {
                message = Component.translatable("message.dressupcats.store.done", givers, stored);
            }
            if (stored > 0) {
                level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.4f, 1.4f);
            }
            serverPlayer.sendOverlayMessage(message);
        }
        // The click is used up on both sides.
        return InteractionResult.SUCCESS;
    }

    /**
     * The inflated box only narrows the search. The squared-distance test then makes the range a
     * sphere, so radius 8 accepts cats within 64 squared blocks.
     */
    private static List<Cat> catsAround(Player player, int radius) {
        return player.level().getEntitiesOfClass(Cat.class,
                player.getBoundingBox().inflate(radius),
                cat -> cat.isTame() && cat.isOwnedBy(player) && cat.distanceToSqr(player) <= radius * radius);
    }

    private CatCommands() {
    }
}
