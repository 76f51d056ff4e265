// Stand-in for Minecraft's Parrot, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.animal.parrot;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Parrot extends TamableAnimal {
    public Parrot(EntityType<? extends Parrot> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.MAX_HEALTH).setBaseValue(6.0);
        // No flying speed is set here, unlike Minecraft's parrot.
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.2);
    }
}
