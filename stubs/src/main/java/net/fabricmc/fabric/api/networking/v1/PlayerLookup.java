// Stand-in for Fabric API's PlayerLookup, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class PlayerLookup {
    /** The other players in the entity's level: every player sees all of this small world. */
    public static Collection<ServerPlayer> tracking(Entity entity) {
        List<ServerPlayer> players = new ArrayList<>();
        for (Player p : entity.level().players()) {
            if (p instanceof ServerPlayer sp && p != entity) {
                players.add(sp);
            }
        }
        return players;
    }

    private PlayerLookup() {}
}
