// Stand-in for Minecraft's DamageSources, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player, player);
    }
}
