// Stand-in for Minecraft's ClientLevel, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.client.multiplayer;

import java.util.List;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

/** The client's level: its own entities; an entity it does not hold is answered from the server's level (standing for the synced copy). */
public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true);
        this.server = server;
    }

    public void addEntity(Entity entity) {
        addFreshEntity(entity);
    }

    @Override
    public @Nullable Entity getEntity(int id) {
        Entity own = super.getEntity(id);
        return own != null ? own : server.getEntity(id);
    }

    public void setTimeFromServer(long gameTime, long dayTime, boolean raining) {
        this.gameTime = gameTime;
        this.dayTime = dayTime;
        this.raining = raining;
    }

    /** Each of its own entities ticks (by copy of the list); removed ones leave. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }
}
