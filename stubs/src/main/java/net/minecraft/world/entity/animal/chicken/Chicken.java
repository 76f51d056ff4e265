// Stand-in for Minecraft's Chicken, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.animal.chicken;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

/**
 * isFood stays false, so feeding does nothing; Minecraft's chickens eat seeds.
 */
public class Chicken extends Animal {
    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.MAX_HEALTH).setBaseValue(4.0);
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.25);
    }
}
