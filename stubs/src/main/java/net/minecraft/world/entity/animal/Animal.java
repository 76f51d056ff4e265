// Stand-in for Minecraft's Animal, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean canFallInLove() {
        return inLove <= 0;
    }

    public boolean isFood(ItemStack stack) {
        return false;
    }

    public @Nullable AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return null;
    }

    // An adult fed its food falls in love for 600 ticks.
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Food given to a baby does not make it grow here, unlike Minecraft.
        if (!isFood(stack) || getAge() != 0 || !canFallInLove()) return super.interact(player, hand);
        if (!player.isCreative()) stack.shrink(1);
        inLove = 600;
        return InteractionResult.SUCCESS;
    }

    // The breeding step: a partner of its kind in love within 8 blocks (the game first walks them together).
    @Override
    public void aiStep() {
        super.aiStep();
        if (getAge() != 0) inLove = 0;
        if (inLove > 0) inLove--;
        if (inLove > 0 && level() instanceof ServerLevel level) {
            for (Animal partner : level.getEntitiesOfClass(Animal.class, getBoundingBox().inflate(8.0),
                    a -> a != this && a.getClass() == getClass() && a.inLove > 0)) {
                spawnChildFromBreeding(level, partner);
                return;
            }
        }
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob child = getBreedOffspring(level, partner);
        if (child == null) return;
        child.setAge(-24000);
        child.setPos(getX(), getY(), getZ());
        finalizeSpawnChildFromBreeding(level, partner, child);
        level.addFreshEntity(child);
    }

    // Both parents wait 6000 ticks before they breed again.
    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, @Nullable AgeableMob child) {
        // No experience is dropped here, unlike Minecraft.
        setAge(6000);
        partner.setAge(6000);
        inLove = 0;
        partner.inLove = 0;
    }
}
