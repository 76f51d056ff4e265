// Stand-in for Minecraft's Mob, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.EnumMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final LookControl lookControl = new LookControl(this);
    protected final MoveControl moveControl = new MoveControl(this);
    protected final PathNavigation navigation = new PathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    private final Map<PathType, Float> pathfindingMalus = new EnumMap<>(PathType.class);
    private LivingEntity target;
    private boolean noAi, persistenceRequired;
    private BlockPos homePosition = BlockPos.ZERO;
    private int homeRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public Sensing getSensing() {
        return sensing;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    @Override
    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public void setPersistenceRequired() {
        persistenceRequired = true;
    }

    public boolean isLeashed() {
        // Always false in this stub; Minecraft's Mob reports whether a leash holder is attached.
        return false;
    }

    public float getPathfindingMalus(PathType type) {
        // A type with no malus set gives 0 here, whereas Minecraft falls back to the type's own
        // default malus, which is nonzero for types such as water or fire.
        return pathfindingMalus.getOrDefault(type, 0.0F);
    }

    public void setPathfindingMalus(PathType type, float malus) {
        pathfindingMalus.put(type, malus);
    }

    public boolean hasHome() {
        return homeRadius != -1;
    }

    public BlockPos getHomePosition() {
        return homePosition;
    }

    public int getHomeRadius() {
        return homeRadius;
    }

    public void setHomeTo(BlockPos pos, int radius) {
        homePosition = pos;
        homeRadius = radius;
    }

    public void clearHome() {
        homeRadius = -1;
    }

    public boolean isWithinHome(BlockPos pos) {
        return !hasHome() || homePosition.distSqr(pos) < (double) homeRadius * homeRadius;
    }

    public SpawnGroupData finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData data) {
        return data;
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    public void playAmbientSound() {
        SoundEvent sound = getAmbientSound();
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
    }

    // Goal choice runs every other tick (running goals that ask for it tick every tick), then
    // navigation, movement and looking.
    @Override
    protected void serverAiStep() {
        // Sensing is never refreshed and there is no target selector to tick, unlike Minecraft's
        // Mob, which does both in this step.
        if ((tickCount + getId()) % 2 == 0 || tickCount <= 1) {
            goalSelector.tick();
        } else {
            goalSelector.tickRunningGoals(false);
        }
        navigation.tick();
        moveControl.tick();
        lookControl.tick();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("NoAI", Codec.BOOL, noAi);
        output.store("PersistenceRequired", Codec.BOOL, persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        noAi = input.read("NoAI", Codec.BOOL).orElse(false);
        persistenceRequired = input.read("PersistenceRequired", Codec.BOOL).orElse(false);
    }
}
