// Stand-in for Minecraft's TamableAnimal, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class TamableAnimal extends Animal {
    private boolean tame, orderedToSit, inSittingPose;
    private EntityReference<LivingEntity> owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        // The second argument is ignored; Minecraft runs the taming side effects when it is true.
        this.tame = tame;
    }

    public void tame(Player player) {
        setTame(true, true);
        setOwner(player);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner == null ? null : new EntityReference<>(owner.getUUID());
    }

    public EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }

    public LivingEntity getOwner() {
        if (owner == null) return null;
        // Only players in the level are searched, so an owner that is not a player is never found;
        // Minecraft resolves the reference against any entity.
        for (Player player : level().players()) {
            if (player.getUUID().equals(owner.getUUID())) return player;
        }
        return null;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return owner != null && owner.getUUID().equals(entity.getUUID());
    }

    public boolean isOrderedToSit() {
        return orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
        this.inSittingPose = orderedToSit;
    }

    public boolean isInSittingPose() {
        return inSittingPose;
    }

    public void setInSittingPose(boolean sitting) {
        inSittingPose = sitting;
    }

    // Unless it feeds the animal, the owner's right click toggles the sit order.
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        InteractionResult result = super.interact(player, hand);
        if (result.consumesAction() || !isTame() || !isOwnedBy(player)) return result;
        setOrderedToSit(!orderedToSit);
        getNavigation().stop();
        setTarget(null);
        return InteractionResult.SUCCESS;
    }

    // Lands on a free spot with ground under it, two to three blocks from the owner.
    public void tryToTeleportToOwner() {
        LivingEntity target = getOwner();
        if (target == null) return;
        BlockPos center = target.blockPosition();
        for (int i = 0; i < 10; i++) {
            int dx = getRandom().nextInt(7) - 3, dz = getRandom().nextInt(7) - 3;
            if (Math.abs(dx) < 2 && Math.abs(dz) < 2) continue;
            BlockPos pos = center.offset(dx, getRandom().nextInt(3) - 1, dz);
            if (randomTeleport(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, false, state -> false)) {
                getNavigation().stop();
                return;
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (owner != null) output.store("Owner", UUIDUtil.CODEC, owner.getUUID());
        output.store("Tame", Codec.BOOL, tame);
        output.store("Sitting", Codec.BOOL, orderedToSit);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        owner = input.read("Owner", UUIDUtil.CODEC).map(EntityReference<LivingEntity>::new).orElse(null);
        tame = input.read("Tame", Codec.BOOL).orElse(owner != null);
        orderedToSit = input.read("Sitting", Codec.BOOL).orElse(false);
        inSittingPose = orderedToSit;
    }
}
