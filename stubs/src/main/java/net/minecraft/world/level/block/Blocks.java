// Stand-in for Minecraft's Blocks, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level.block;

import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** The vanilla blocks the mod and its tests use, under their vanilla ids. */
public final class Blocks {
    public static final Block AIR = register("air", p -> new Shaped(p.noCollision().replaceable(), Shapes.empty()));
    public static final Block SMOOTH_STONE = register("smooth_stone", Block::new);
    public static final Block GRASS_BLOCK = register("grass_block", Block::new);
    public static final Block OAK_LOG = register("oak_log", p -> new Block(p.sound(SoundType.WOOD)));
    public static final Block WHITE_WOOL = register("white_wool", p -> new Block(p.sound(SoundType.WOOL)));
    public static final Block WHITE_CARPET = register("white_carpet", p -> new Shaped(p.sound(SoundType.WOOL).noOcclusion(), Block.box(0, 0, 0, 16, 1, 16)));
    public static final Block FURNACE = register("furnace", p -> new Lit(p, false));
    public static final Block SMOKER = register("smoker", p -> new Lit(p, false));
    public static final Block CAMPFIRE = register("campfire", p -> new Lit(p.sound(SoundType.WOOD).noOcclusion(), true));
    /**
     * No facing or attachment properties here, unlike Minecraft's bell.
     */
    public static final Block BELL = register("bell", p -> new BellBlock(p.noOcclusion()));
    public static final Block WATER = register("water", p -> new Liquid(p.noCollision().replaceable(), Fluids.WATER));
    public static final Block LAVA = register("lava", p -> new Liquid(p.noCollision().replaceable(), Fluids.LAVA));
    /**
     * No facing or other properties here, unlike Minecraft's chest, barrel and shulker box.
     */
    public static final Block CHEST = register("chest", p -> new WithEntity(p.sound(SoundType.WOOD), () -> BlockEntityType.CHEST));
    public static final Block BARREL = register("barrel", p -> new WithEntity(p.sound(SoundType.WOOD), () -> BlockEntityType.BARREL));
    public static final Block SHULKER_BOX = register("shulker_box", p -> new WithEntity(p, () -> BlockEntityType.SHULKER_BOX));

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(BlockBehaviour.Properties.of().setId(key)));
    }

    private static class Shaped extends Block {
        private final VoxelShape shape;

        Shaped(Properties properties, VoxelShape shape) {
            super(properties);
            this.shape = shape;
        }

        @Override
        protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            return shape;
        }
    }

    // Furnace, smoker and campfire: their LIT state decides whether they warm.
    private static class Lit extends Block {
        Lit(Properties properties, boolean lit) {
            super(properties);
            // Only LIT is defined here; Minecraft's furnace and smoker also have facing, and the
            // campfire facing, signal fire and waterlogged.
            registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.LIT, lit));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(BlockStateProperties.LIT);
        }
    }

    private static class Liquid extends Shaped {
        private final Fluid fluid;

        Liquid(Properties properties, Fluid fluid) {
            super(properties, Shapes.empty());
            this.fluid = fluid;
        }

        @Override
        protected FluidState getFluidState(BlockState state) {
            // Every state gives the source fluid; Minecraft's liquid blocks carry a level
            // property, so their flowing states give flowing fluid.
            return fluid.defaultFluidState();
        }
    }

    private static class WithEntity extends Block implements EntityBlock {
        private final Supplier<BlockEntityType<?>> type;

        WithEntity(Properties properties, Supplier<BlockEntityType<?>> type) {
            super(properties);
            this.type = type;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return type.get().create(pos, state);
        }
    }

    private Blocks() {}
}
