// Stand-in for Minecraft's Entity, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements AttachmentTarget {
    private static final Direction[] HORIZONTAL = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
    private static int nextId;
    private int id = ++nextId;
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random;
    private UUID uuid;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    protected boolean onGround;
    public boolean horizontalCollision, verticalCollision;
    public boolean needsSync;
    public double fallDistance;
    public int tickCount;
    private boolean noGravity, silent, invulnerable, removed;
    private int airSupply = 300;
    private final Set<String> tags = new HashSet<>();
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Seeded from the level's random, so entity randoms and UUIDs repeat for a given level
        // seed; Minecraft seeds each entity freshly and sets version bits in its UUIDs.
        this.random = RandomSource.create(level.random.nextLong());
        this.uuid = new UUID(random.nextLong(), random.nextLong());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        return level.registryAccess();
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public RandomSource getRandom() {
        return random;
    }

    public UUID getUUID() {
        return uuid;
    }

    public <T> T get(DataComponentType<? extends T> type) {
        // Always null here; Minecraft answers some types from the entity itself, such as its
        // custom name.
        return null;
    }

    public void tick() {
        // Only counts the tick; Minecraft's tick runs the base tick, which updates fire, fluid and
        // air state.
        tickCount++;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) {
        setPos(pos.x, pos.y, pos.z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void snapTo(Vec3 pos, float yRot, float xRot) {
        snapTo(pos.x, pos.y, pos.z, yRot, xRot);
    }

    public void snapTo(Vec3 pos) {
        setPos(pos);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYHeadRot(float rot) {
    }

    public void setYBodyRot(float rot) {
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public boolean onGround() {
        return onGround;
    }

    // Moves by the given motion: walls stop it sideways, and it lands on the first block below
    // whose collision shape is not empty.
    public void move(Vec3 motion) {
        double nx = x + motion.x, nz = z + motion.z, ny = y + motion.y;
        BlockPos feet = BlockPos.containing(nx, y, nz);
        // Tests only the block at the new feet position, with no step-up, unlike Minecraft's sweep
        // of the whole box against collision shapes.
        horizontalCollision = !feet.equals(blockPosition()) && solid(feet);
        if (horizontalCollision) {
            nx = x;
            nz = z;
        }
        onGround = false;
        verticalCollision = false;
        if (motion.y > 0 && solid(BlockPos.containing(nx, ny + getBbHeight(), nz))) {
            ny = Math.max(y, Mth.floor(ny + getBbHeight()) - getBbHeight());
            verticalCollision = true;
            deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        } else if (motion.y <= 0) {
            // Checks each block from the feet down to the target: falling from y 65.4 to 63.2
            // tests blocks 65, 64 and 63, and with 65 empty and 64 solid it lands at 65.
            for (int by = Mth.floor(y - 1.0E-6); by >= Mth.floor(ny); by--) {
                if (solid(BlockPos.containing(nx, by, nz))) {
                    ny = by + 1;
                    onGround = verticalCollision = true;
                    break;
                }
            }
        }
        if (onGround || motion.y > 0) fallDistance = 0;
        else fallDistance += y - ny;
        setPos(nx, ny, nz);
        if (onGround) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
    }

    private boolean solid(BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions().scale(getScale());
    }

    public Pose getPose() {
        return Pose.STANDING;
    }

    public float getScale() {
        return 1.0F;
    }

    public AABB getBoundingBox() {
        return getDimensions(getPose()).makeBoundingBox(position());
    }

    public float getBbWidth() {
        return getDimensions(getPose()).width();
    }

    public float getBbHeight() {
        return getDimensions(getPose()).height();
    }

    public float getEyeHeight() {
        return getBbHeight() * 0.85F;
    }

    public double getEyeY() {
        return y + getEyeHeight();
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, getEyeY(), z);
    }

    public Vec3 getViewVector(float partialTick) {
        // Ignores partialTick and uses the current rotation; Minecraft interpolates from the
        // previous tick's rotation.
        float pitch = getXRot() * Mth.DEG_TO_RAD;
        float yaw = -getYRot() * Mth.DEG_TO_RAD;
        float cos = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * cos, -Mth.sin(pitch), Mth.cos(yaw) * cos);
    }

    public Vec3 getLookAngle() {
        return getViewVector(1.0F);
    }

    public Direction getDirection() {
        return HORIZONTAL[Mth.floor(getYRot() / 90.0 + 0.5) & 3];
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.x, other.y, other.z);
    }

    public double distanceToSqr(Vec3 pos) {
        return distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isPassenger() {
        return false;
    }

    /** Whether the entity is drawn, as tests set it. */
    public boolean invisible;

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isDiscrete() {
        return false;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setPermanentlyInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    public double getFluidHeight(TagKey<Fluid> fluid) {
        // Counts each fluid block as full height: at y 64.5 in water filling 64 and 65 it gives
        // 1.5; Minecraft uses a per-tick value from the box and the fluid's own height.
        BlockPos pos = blockPosition();
        if (!level.getFluidState(pos).is(fluid)) return 0;
        while (level.getFluidState(pos.above()).is(fluid)) pos = pos.above();
        return pos.getY() + 1 - y;
    }

    public boolean isInWater() {
        return getFluidHeight(FluidTags.WATER) > 0;
    }

    public boolean isInWaterOrRain() {
        return isInWater() || level.isRainingAt(blockPosition());
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public void clearFire() {
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int air) {
        airSupply = air;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public Set<String> entityTags() {
        return tags;
    }

    public boolean addTag(String tag) {
        return tags.add(tag);
    }

    public boolean removeTag(String tag) {
        return tags.remove(tag);
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getName() {
        return customName != null ? customName : type.getDescription();
    }

    public Component getDisplayName() {
        return getName();
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public InteractionResult interact(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean randomTeleport(double tx, double ty, double tz, boolean broadcast, Predicate<BlockState> blocked) {
        BlockPos pos = BlockPos.containing(tx, ty, tz);
        // Drops at most 16 blocks and tests only the feet block: a target at y 70.3 over a solid
        // block at 63 lands at 64; Minecraft searches down to the world's bottom and checks the
        // whole box.
        for (int i = 0; i < 16 && !solid(pos.below()); i++) {
            pos = pos.below();
        }
        if (!solid(pos.below()) || solid(pos) || blocked.test(level.getBlockState(pos))) {
            return false;
        }
        setPos(tx, pos.getY(), tz);
        onGround = true;
        return true;
    }

    public void saveWithoutId(ValueOutput output) {
        // Writes only these fields; Minecraft also saves motion, fall distance, fire, air and
        // on-ground state.
        output.store("UUID", UUIDUtil.CODEC, uuid);
        output.store("Pos", Codec.DOUBLE.listOf(), List.of(x, y, z));
        output.store("Rotation", Codec.FLOAT.listOf(), List.of(yRot, xRot));
        output.store("Tags", Codec.STRING.listOf(), List.copyOf(tags));
        if (customName != null) output.store("CustomName", ComponentSerialization.CODEC, customName);
        output.store("NoGravity", Codec.BOOL, noGravity);
        output.store("Silent", Codec.BOOL, silent);
        output.store("Invulnerable", Codec.BOOL, invulnerable);
        AttachmentTarget.writeAttachments(this, output);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        input.read("UUID", UUIDUtil.CODEC).ifPresent(u -> uuid = u);
        input.read("Pos", Codec.DOUBLE.listOf()).filter(p -> p.size() == 3).ifPresent(p -> setPos(p.get(0), p.get(1), p.get(2)));
        input.read("Rotation", Codec.FLOAT.listOf()).filter(r -> r.size() == 2).ifPresent(r -> {
            yRot = r.get(0);
            xRot = r.get(1);
        });
        tags.clear();
        input.read("Tags", Codec.STRING.listOf()).ifPresent(tags::addAll);
        customName = input.read("CustomName", ComponentSerialization.CODEC).orElse(null);
        noGravity = input.read("NoGravity", Codec.BOOL).orElse(false);
        silent = input.read("Silent", Codec.BOOL).orElse(false);
        invulnerable = input.read("Invulnerable", Codec.BOOL).orElse(false);
        AttachmentTarget.readAttachments(this, input);
        readAdditionalSaveData(input);
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }
}
