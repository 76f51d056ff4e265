/*
 * Registers blocks, items, block entity types and other registry entries the moment each method is
 * called, named with the mod's id. Each method builds its object once, registers it, and returns a
 * supplier that always yields that same instance. Blocks and items get their ResourceKey set on
 * their properties before construction. Block items and block entity types call their block
 * supplier immediately, so the block must be registered before them.
 */
package com.pelratro.dressupcats.platform;

import com.pelratro.dressupcats.DressUpCats;

import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registers content right away, keyed by {@link DressUpCats#id}, and hands it back as suppliers.
 */
public final class Reg {

    /**
     * The generic path looks up the target registry by its key, calls factory once and registers
     * the result. A registry key that is not found makes getValueOrThrow throw.
     */
    public static <R, T extends R> Supplier<T> register(
            ResourceKey<? extends Registry<R>> registry, String name, Supplier<T> factory) {
        T value = Registry.register(registryOf(registry), DressUpCats.id(name), factory.get());
        return () -> value;
    }

    /**
     * The key is created first so that it can be set on Item.Properties before the factory builds
     * the item.
     */
    public static <T extends Item> RegItem<T> item(String name, Function<Item.Properties, T> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, DressUpCats.id(name));
        T item = Registry.register(
                BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
        return new RegItem<>(key.identifier(), () -> item);
    }

    public static RegItem<BlockItem> blockItem(String name, Supplier<? extends Block> block) {
        return item(name, p -> new BlockItem(block.get(), p.useBlockDescriptionPrefix()));
    }

    public static <T extends Block> Supplier<T> block(
            String name,
            Function<BlockBehaviour.Properties, T> factory,
            UnaryOperator<BlockBehaviour.Properties> properties) {
        // The caller's properties callback runs on fresh properties, and setId is applied after
        // it, so the key is set on what the factory receives.
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, DressUpCats.id(name));
        T block = Registry.register(BuiltInRegistries.BLOCK, key,
                factory.apply(properties.apply(BlockBehaviour.Properties.of()).setId(key)));
        return () -> block;
    }

    public static <T extends BlockEntity> Supplier<BlockEntityType<T>> blockEntity(
            String name, BlockEntityFactory<T> factory, Supplier<? extends Block> block) {
        return register(Registries.BLOCK_ENTITY_TYPE, name,
                () -> FabricBlockEntityTypeBuilder.create(factory::create, block.get()).build());
    }

    @FunctionalInterface
    public interface BlockEntityFactory<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    /**
     * The raw cast bridges BuiltInRegistries.REGISTRY's wildcard type to Registry<T>; the key's
     * type parameter ties T to the registry's contents.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> Registry<T> registryOf(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) ((Registry) BuiltInRegistries.REGISTRY).getValueOrThrow(key);
    }

    private Reg() {}
}
