// Stand-in for Minecraft's SoundEvents, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final Holder.Reference<SoundEvent> AXE_STRIP = holder("item.axe.strip");
    public static final SoundEvent BRUSH_GENERIC = register("item.brush.brushing.generic");
    public static final SoundEvent BUCKET_EMPTY = register("item.bucket.empty");
    public static final SoundEvent BUCKET_FILL = register("item.bucket.fill");
    public static final Holder.Reference<SoundEvent> CAT_AMBIENT = holder("entity.cat.ambient");
    public static final Holder.Reference<SoundEvent> CAT_BEG_FOR_FOOD = holder("entity.cat.beg_for_food");
    public static final Holder.Reference<SoundEvent> CAT_DEATH = holder("entity.cat.death");
    public static final Holder.Reference<SoundEvent> CAT_EAT = holder("entity.cat.eat");
    public static final Holder.Reference<SoundEvent> CAT_HISS = holder("entity.cat.hiss");
    public static final Holder.Reference<SoundEvent> CAT_HURT = holder("entity.cat.hurt");
    public static final Holder.Reference<SoundEvent> CAT_PURR = holder("entity.cat.purr");
    public static final SoundEvent CAMPFIRE_CRACKLE = register("block.campfire.crackle");
    public static final SoundEvent CREEPER_PRIMED = register("entity.creeper.primed");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent ENDER_CHEST_OPEN = register("block.ender_chest.open");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = register("entity.firework_rocket.launch");
    public static final SoundEvent FIRE_AMBIENT = register("block.fire.ambient");
    public static final SoundEvent FIRE_EXTINGUISH = register("block.fire.extinguish");
    public static final Holder.Reference<SoundEvent> GENERIC_DRINK = holder("entity.generic.drink");
    public static final Holder.Reference<SoundEvent> GENERIC_EAT = holder("entity.generic.eat");
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
    public static final SoundEvent SHULKER_SHOOT = register("entity.shulker.shoot");
    public static final SoundEvent SLIME_JUMP_SMALL = register("entity.slime.jump_small");
    public static final SoundEvent SMOKER_SMOKE = register("block.smoker.smoke");
    public static final SoundEvent STONE_HIT = register("block.stone.hit");
    public static final SoundEvent VILLAGER_WORK_FLETCHER = register("entity.villager.work_fletcher");
    public static final SoundEvent WOLF_SHAKE = register("entity.wolf.shake");
    public static final SoundEvent WOOD_HIT = register("block.wood.hit");
    public static final SoundEvent WOOL_HIT = register("block.wool.hit");

    private static SoundEvent register(String name) {
        return holder(name).value();
    }

    private static Holder.Reference<SoundEvent> holder(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private SoundEvents() {}
}
