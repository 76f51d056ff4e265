// Stand-in for Minecraft's ServerLevel, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server = new MinecraftServer();

    public ServerLevel() {
        super(false);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** One game tick: time, due block ticks, then every entity (by copy of the list); removed entities leave. */
    public void tick() {
        gameTime++;
        dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> t.time() <= gameTime && due.add(t));
        for (ScheduledTick t : due) {
            BlockState state = getBlockState(t.pos());
            if (state.is(t.block())) {
                state.tick(this, t.pos(), random);
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) {
            return false;
        }
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    @Override
    public List<ServerPlayer> players() {
        return getEntitiesOfClass(ServerPlayer.class, null, p -> true);
    }

    // No vibration listeners in the stand-in: only the mod's mixin hears a game event.
    @Override
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {
    }

    public Iterable<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.isRemoved()).toList();
    }

    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particle(options, x, y, z, count));
        // Counts every player regardless of distance, while Minecraft counts only the players
        // close enough to be sent the particles.
        return players().size();
    }

    /**
     * The position is ignored, while Minecraft's difficulty depends on the chunk's inhabited time
     * and the moon.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }
}
