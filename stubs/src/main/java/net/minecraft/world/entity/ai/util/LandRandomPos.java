// Stand-in for Minecraft's LandRandomPos, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// A random dry spot with ground under it, inside the mob's home if it has one.
public final class LandRandomPos {
    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        return find(mob, horizontal, vertical, null);
    }

    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 from) {
        return find(mob, horizontal, vertical, mob.position().subtract(from));
    }

    public static Vec3 getPosTowards(PathfinderMob mob, int horizontal, int vertical, Vec3 towards) {
        return find(mob, horizontal, vertical, towards.subtract(mob.position()));
    }

    private static Vec3 find(PathfinderMob mob, int horizontal, int vertical, Vec3 direction) {
        RandomSource random = mob.getRandom();
        Level level = mob.level();
        // Minecraft scores its ten tries by the mob's walk target value and keeps the best; this
        // stub returns the first spot that passes.
        for (int attempt = 0; attempt < 10; attempt++) {
            int dx = random.nextInt(2 * horizontal + 1) - horizontal;
            int dy = random.nextInt(2 * vertical + 1) - vertical;
            int dz = random.nextInt(2 * horizontal + 1) - horizontal;
            if (direction != null && dx * direction.x + dz * direction.z < 0) continue;
            BlockPos pos = mob.blockPosition().offset(dx, dy, dz);
            for (int i = 0; i < vertical && solid(level, pos); i++) pos = pos.above();
            for (int i = 0; i < vertical && !solid(level, pos.below()); i++) pos = pos.below();
            if (!solid(level, pos) && solid(level, pos.below()) && level.getFluidState(pos).isEmpty() && mob.isWithinHome(pos)) {
                return Vec3.atBottomCenterOf(pos);
            }
        }
        return null;
    }

    private static boolean solid(Level level, BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    private LandRandomPos() {
    }
}
