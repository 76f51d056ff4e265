/*
 * Builds an outfit showcase for operators: each equipment item gets its own grid cell of dressed,
 * frozen cats facing the player, with a floating text label. The place command clears earlier
 * preview entities and then lays a floor. It then computes each cell's world offset from the
 * player's facing and calls spawnCat once for every build and age. Every spawned cat and label
 * carries TAG, and removeAll finds them only by that tag, so the tag must stay on anything the
 * preview creates.
 */
package com.pelratro.dressupcats.cat;

import com.pelratro.dressupcats.equipment.CatEquipmentItem;
import com.pelratro.dressupcats.equipment.CatSlot;
import com.pelratro.dressupcats.platform.RegItem;
import com.pelratro.dressupcats.registry.ModAttachments;
import com.pelratro.dressupcats.registry.ModItems;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

/**
 * The preview command. It lays out a grid of cats in front of the player: one cell per equipment
 * item (8 cells per row), and in each cell one column per cat build, with a kitten in front and an
 * adult behind it, plus a text label naming the item. Every preview entity carries {@link #TAG};
 * {@code preview clear} removes them.
 *
 * <p>Preview cats have no AI, are silent and invulnerable.
 */
public final class OutfitPreview {
    /**
     * Tag carried by every preview entity.
     */
    public static final String TAG = "dressupcats.preview";
    /**
     * Cells per row, so 20 items take (20 + 7) / 8 = 3 rows.
     */
    private static final int COLUMNS = 8;
    /**
     * Blocks between neighbouring cells along the player's right, which bounds how many build
     * columns fit before cells overlap.
     */
    private static final int CELL_WIDTH = 5;
    private static final int CELL_DEPTH = 4;
    /**
     * Blocks between the player and the first row, added to every row's forward offset.
     */
    private static final int MARGIN = 2;
    /**
     * Blocks of air cleared above each floor block, counting the floor-level block itself.
     */
    private static final int CLEAR_HEIGHT = 4;
    private static final double CAT_SPACING = 1.5;
    private static final double ADULT_ROW = 1.8;
    private static final double LABEL_HEIGHT = 2.0;
    /**
     * A negative age marks a kitten and counts up toward zero, so this keeps the cat a kitten for
     * a billion ticks.
     */
    private static final int KITTEN_AGE = -1000000000;

    /**
     * Registers /dressupcats preview and /dressupcats preview clear, both limited to gamemaster
     * permission; each returns the number of entities it placed or removed.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("dressupcats")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("preview")
                        .executes(OutfitPreview::place)
                        .then(Commands.literal("clear")
                                .executes(OutfitPreview::clear))));
    }

    private static int place(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.literal("Run this as a player"));
            return 0;
        }

        ServerLevel level = source.getLevel();
        // Clears any earlier preview first, so running the command twice never stacks grids.
        removeAll(level);

        Direction facing = player.getDirection();
        Direction right = facing.getClockWise();
        BlockPos origin = player.blockPosition();
        List<RegItem<CatEquipmentItem>> items = ModItems.EQUIPMENT;
        // Ceiling division: 8 items give 1 row, 9 give 2.
        int rows = (items.size() + COLUMNS - 1) / COLUMNS;

        // With 3 rows the floor is 8 * 5 = 40 blocks wide and 2 + 3 * 4 = 14 deep.
        buildFloor(level, origin, facing, right, COLUMNS * CELL_WIDTH, MARGIN + rows * CELL_DEPTH);

        // Cats face back toward the player, opposite to the player's own facing.
        float yaw = facing.getOpposite().toYRot();
        int cats = 0;
        for (int i = 0; i < items.size(); i++) {
            CatEquipmentItem item = items.get(i).get();
            // Item 9 lands in column 1 and row 1: 5 blocks to the right and 2 + 4 = 6 blocks
            // forward of the player's block.
            Vec3 cell = Vec3.atBottomCenterOf(origin)
                    .add(Vec3.atLowerCornerOf(right.getUnitVec3i()).scale((i % COLUMNS) * CELL_WIDTH))
                    .add(Vec3.atLowerCornerOf(facing.getUnitVec3i()).scale(MARGIN + (i / COLUMNS) * CELL_DEPTH));

            for (CatBody.Build build : CatBody.Build.values()) {
                // Each build shifts its column 1.5 blocks further right, by its ordinal.
                Vec3 column = Vec3.atLowerCornerOf(right.getUnitVec3i())
                        .scale(build.ordinal() * CAT_SPACING);
                for (boolean kitten : new boolean[]{true, false}) {
                    Vec3 spot = cell.add(column)
                            .add(Vec3.atLowerCornerOf(facing.getUnitVec3i()).scale(kitten ? 0.0 : ADULT_ROW));
                    if (spawnCat(level, spot, yaw, item, build, kitten)) {
                        cats++;
                    }
                }
            }

            // The label sits over the adult row of the second column, 2 blocks up.
            Vec3 label = cell.add(Vec3.atLowerCornerOf(right.getUnitVec3i()).scale(CAT_SPACING))
                    .add(Vec3.atLowerCornerOf(facing.getUnitVec3i()).scale(ADULT_ROW))
                    .add(0, LABEL_HEIGHT, 0);
            String name = items.get(i).getId().getPath();
            source.getServer().getCommands().performPrefixedCommand(
                    source.withSuppressedOutput(),
                    String.format(Locale.ROOT,
                            "summon minecraft:text_display %.2f %.2f %.2f "
                                    + "{billboard:\"center\",text:{translate:\"item.dressupcats.%s\"},Tags:[\"%s\"]}",
                            label.x, label.y, label.z, name, TAG));
        }

        // Copied into an effectively final local so the message lambda can capture it.
        int placed = cats;
        // The item count includes items whose cats failed to spawn, while placed counts only cats
        // the level accepted.
        source.sendSuccess(() -> Component.literal("Placed " + placed + " cats wearing " + items.size() + " items"), true);
        return placed;
    }

    private static int clear(CommandContext<CommandSourceStack> context) {
        int removed = removeAll(context.getSource().getLevel());
        context.getSource().sendSuccess(() -> Component.literal("Removed " + removed + " preview entities"), true);
        return removed;
    }

    private static int removeAll(ServerLevel level) {
        List<Entity> found = new ArrayList<>();
        // Collects matches before discarding them, so the level's entity collection is not changed
        // while it is being walked; only entities in the source's level are found.
        level.getAllEntities().forEach(entity -> {
            if (entity.entityTags().contains(TAG)) {
                found.add(entity);
            }
        });
        found.forEach(Entity::discard);
        return found.size();
    }

    private static void buildFloor(
            ServerLevel level, BlockPos origin, Direction forward, Direction right, int width, int depth) {
        // Lays smooth stone under the area, starting one block to the left, and clears the space
        // above it.
        for (int along = 0; along < depth; along++) {
            for (int across = -1; across < width; across++) {
                BlockPos column = origin.relative(forward, along).relative(right, across);
                // UPDATE_CLIENTS sends the change to players without triggering neighbour updates.
                level.setBlock(column.below(), Blocks.SMOOTH_STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
                for (int up = 0; up < CLEAR_HEIGHT; up++) {
                    level.setBlock(column.above(up), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                }
            }
        }
    }

    private static boolean spawnCat(
            ServerLevel level,
            Vec3 position,
            float yaw,
            CatEquipmentItem item,
            CatBody.Build build,
            boolean kitten) {
        Cat cat = EntityTypes.CAT.create(level, EntitySpawnReason.COMMAND);
        // create can return null, in which case this cat is skipped and left out of the placed
        // count.
        if (cat == null) {
            return false;
        }
        cat.snapTo(position.x, position.y, position.z, yaw, 0);
        // Head and body are turned as well, because with no AI the cat would not turn itself to
        // match.
        cat.setYHeadRot(yaw);
        cat.setYBodyRot(yaw);
        cat.finalizeSpawn(level, level.getCurrentDifficultyAt(cat.blockPosition()), EntitySpawnReason.COMMAND, null);

        if (kitten) {
            // Set after finalizeSpawn, so the kitten age is the last age applied before the cat is
            // added.
            cat.setAge(KITTEN_AGE);
        }

        cat.setNoAi(true);
        cat.setSilent(true);
        cat.setPermanentlyInvulnerable(true);
        cat.setPersistenceRequired();
        cat.addTag(TAG);

        CatBody.set(cat, new CatBody(1.0f, build));

        // Exactly one slot is filled, the one the item belongs to, and the cat's whole equipment
        // attachment is replaced with this list.
        NonNullList<ItemStack> equipment = NonNullList.withSize(CatSlot.COUNT, ItemStack.EMPTY);
        equipment.set(item.getSlot().index(), new ItemStack(item));
        ModAttachments.EQUIPMENT.set(cat, ItemContainerContents.fromItems(equipment));

        // Returns false when the level refuses the entity, which keeps it out of the count.
        return level.addFreshEntity(cat);
    }

    private OutfitPreview() {
    }
}
