// Stand-in for Minecraft's LightningBolt, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    // The strike is heard on its first tick; then the bolt is gone.
    @Override
    public void tick() {
        super.tick();
        level().gameEvent(GameEvent.LIGHTNING_STRIKE, position(), new GameEvent.Context(this, null));
        // Minecraft's bolt lives a few ticks longer.
        discard();
    }
}
