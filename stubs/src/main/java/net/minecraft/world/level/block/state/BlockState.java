// Stand-in for Minecraft's BlockState, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One block with one value for each of its properties; the states of a block are made once, so they compare by identity. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return TagLoader.contains(tag, BuiltInRegistries.BLOCK.getKey(owner));
    }

    /**
     * Only plain air counts here, whereas Minecraft also treats cave air and void air as air.
     */
    public boolean isAir() {
        return owner == Blocks.AIR;
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        @SuppressWarnings("unchecked") T t = (T) value;
        return t;
    }

    public <T extends Comparable<T>> T getValueOrElse(Property<T> property, T fallback) {
        return values.containsKey(property) ? getValue(property) : fallback;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property) || !property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + this);
        }
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        return owner.getStateDefinition().get(Map.copyOf(changed));
    }

    public SoundType getSoundType() {
        return owner.properties.soundType;
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean canOcclude() {
        return owner.properties.canOcclude;
    }

    public int getLightEmission() {
        return owner.properties.lightEmission.applyAsInt(this);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return owner.getShape(this, level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return owner.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    /** The collision shape covers the whole face on that side. */
    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        // Here a face is sturdy only when a single box spans it. Minecraft joins the face shapes
        // of all boxes, so a face that several boxes cover together is sturdy there but not in
        // this stub.
        for (AABB b : getCollisionShape(level, pos).toAabbs()) {
            boolean full = switch (face) {
                case DOWN -> b.minY <= 0 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                case UP -> b.maxY >= 1 && b.minX <= 0 && b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1;
                case NORTH -> b.minZ <= 0 && b.minX <= 0 && b.maxX >= 1 && b.minY <= 0 && b.maxY >= 1;
                case SOUTH -> b.maxZ >= 1 && b.minX <= 0 && b.maxX >= 1 && b.minY <= 0 && b.maxY >= 1;
                case WEST -> b.minX <= 0 && b.minZ <= 0 && b.maxZ >= 1 && b.minY <= 0 && b.maxY >= 1;
                case EAST -> b.maxX >= 1 && b.minZ <= 0 && b.maxZ >= 1 && b.minY <= 0 && b.maxY >= 1;
            };
            if (full) return true;
        }
        return false;
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return owner.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    @Override
    public String toString() {
        // This prints the property map in Java's map form, with braces even when the map is empty.
        // Minecraft writes name=value pairs in square brackets and leaves them out for a block
        // without properties.
        return "Block{" + owner.id.identifier() + "}" + values;
    }
}
