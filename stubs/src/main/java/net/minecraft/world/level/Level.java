// Stand-in for Minecraft's Level, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.jspecify.annotations.Nullable;

/** Blocks in a map (missing = air), entities in a list; sounds and particles are recorded, not played. */
public abstract class Level implements BlockGetter {
    private static final RegistryAccess REGISTRIES = new RegistryAccess() {};

    public RandomSource random = RandomSource.create();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    /** Time of day in ticks (0 = sunrise, 6000 = noon, 18000 = midnight) and the weather, as tests set them. */
    public long dayTime = 6000;
    public boolean raining;
    protected long gameTime;
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {}

    protected record ScheduledTick(BlockPos pos, Block block, long time) {}

    public record Particle(ParticleOptions options, double x, double y, double z, int count) {}

    public boolean isClientSide() {
        return clientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RegistryAccess registryAccess() {
        return REGISTRIES;
    }

    public @Nullable MinecraftServer getServer() {
        return null;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Stores the state; a new block with {@link EntityBlock} gets its block entity, and {@code onPlace} runs on the server. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        BlockEntity be = blockEntities.get(pos);
        if (be != null && !state.is(old.getBlock())) {
            blockEntities.remove(pos);
            if (!clientSide) be.preRemoveSideEffects(pos, old);
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            be = entityBlock.newBlockEntity(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(pos, be);
            }
        }
        // The flags argument is ignored here: no neighbour or shape updates and no client sync
        // happen, and onPlace always gets movedByPiston false, unlike Minecraft, which acts on
        // these flags.
        if (!clientSide) {
            state.onPlace(this, pos, old, false);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean movedByPiston) {
        // Always leaves air and ignores movedByPiston; Minecraft puts back the block of the fluid
        // at the position, so a waterlogged block turns to water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    /** {@code block} ticks at {@code pos} after {@code delay} game ticks (once, if already scheduled), if still there. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.immutable();
        if (scheduledTicks.stream().noneMatch(t -> t.pos().equals(at) && t.block() == block)) {
            scheduledTicks.add(new ScheduledTick(at, block, gameTime + delay));
        }
    }

    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
        gameEvent(event, Vec3.atCenterOf(pos), new GameEvent.Context(entity, null));
    }

    /** Heard on the server only ({@code ServerLevel}). */
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    public void broadcastDamageEvent(Entity entity, DamageSource source) {
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public @Nullable Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }

    public List<? extends Player> players() {
        return getEntitiesOfClass(Player.class, null, p -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    /** Entities of the class, not removed, whose box meets {@code box} (any box when null), that pass the test. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, @Nullable AABB box, Predicate<? super T> test) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && (box == null || entity.getBoundingBox().intersects(box))
                    && test.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // The except entity is ignored here: the sound is recorded for everyone, where Minecraft's
        // server leaves that player out.
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(options, x, y, z, 1));
    }

    public boolean isBrightOutside() {
        // Bright for the first half of each 24000-tick day by dayTime alone, so 13000 gives dark;
        // Minecraft goes by sky darkness, which weather also lowers.
        return Math.floorMod(dayTime, 24000L) < 12000;
    }

    public boolean isDarkOutside() {
        return !isBrightOutside();
    }

    public boolean isRainingAt(BlockPos pos) {
        // Minecraft also asks whether the biome has rain at that height and temperature; here only
        // the flag and open sky count.
        return raining && canSeeSky(pos);
    }

    /** No occluding block above the position. */
    public boolean canSeeSky(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY() && e.getValue().canOcclude()) {
                return false;
            }
        }
        return true;
    }

    /** No block's collision shape meets the box. */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // Only block collision shapes are tested and the entity is ignored; Minecraft also counts
        // the world border and entities with hard collision such as boats.
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            for (AABB b : e.getValue().getCollisionShape(this, p).toAabbs()) {
                if (b.move(p.getX(), p.getY(), p.getZ()).intersects(box)) return false;
            }
        }
        return true;
    }

    /** The nearest block face (or fluid, when asked for) on the segment; a miss at the end point otherwise. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.from;
        Vec3 d = ctx.to.subtract(from);
        double best = 1;
        BlockHitResult hit = null;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            BlockState state = e.getValue();
            VoxelShape shape = ctx.block == ClipContext.Block.COLLIDER ? state.getCollisionShape(this, p) : state.getShape(this, p);
            List<AABB> boxes = new ArrayList<>(shape.toAabbs());
            if (ctx.fluid == ClipContext.Fluid.ANY && !state.getFluidState().isEmpty()) {
                // Any fluid fills its whole cube here, whatever its height; Minecraft clips
                // against the fluid's own shape.
                boxes.add(new AABB(0, 0, 0, 1, 1, 1));
            }
            for (AABB local : boxes) {
                AABB b = local.move(p.getX(), p.getY(), p.getZ());
                double[] t = {0, best};
                int[] axis = {-1};
                if (slab(from.x, d.x, b.minX, b.maxX, t, axis, 0) && slab(from.y, d.y, b.minY, b.maxY, t, axis, 1)
                        && slab(from.z, d.z, b.minZ, b.maxZ, t, axis, 2) && (t[0] < best || hit == null)) {
                    best = t[0];
                    hit = new BlockHitResult(from.add(d.scale(best)), face(axis[0], d), p, axis[0] < 0);
                }
            }
        }
        return hit != null ? hit : BlockHitResult.miss(ctx.to, face(dominant(d), d), BlockPos.containing(ctx.to));
    }

    // Narrows [t[0], t[1]] to where the ray is between lo and hi on one axis; remembers the axis of the latest entry.
    private static boolean slab(double o, double d, double lo, double hi, double[] t, int[] axis, int which) {
        if (Math.abs(d) < 1.0E-9) {
            return o >= lo && o <= hi;
        }
        double a = (lo - o) / d, b = (hi - o) / d;
        if (a > b) {
            double s = a;
            a = b;
            b = s;
        }
        if (a > t[0]) {
            t[0] = a;
            axis[0] = which;
        }
        t[1] = Math.min(t[1], b);
        return t[0] <= t[1];
    }

    private static int dominant(Vec3 d) {
        double x = Math.abs(d.x), y = Math.abs(d.y), z = Math.abs(d.z);
        return x >= y && x >= z ? 0 : y >= z ? 1 : 2;
    }

    // The face a ray going along d enters through on that axis (inside a box: against the ray's main direction).
    private static Direction face(int axis, Vec3 d) {
        if (axis < 0) axis = dominant(d);
        return switch (axis) {
            case 0 -> d.x > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> d.y > 0 ? Direction.DOWN : Direction.UP;
            default -> d.z > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }
}
