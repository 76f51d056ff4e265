// Stand-in for Minecraft's Player, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity implements ContainerUser {
    private final Inventory inventory = new Inventory(this);
    private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();
    public final Map<Identifier, Integer> stats = new HashMap<>();
    public AbstractContainerMenu containerMenu;
    public boolean creative;
    private boolean shiftKeyDown;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    @Override
    protected void defineAttributes(AttributeMap map) {
        map.getInstance(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        map.getInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    @Override
    public void tick() {
        super.tick();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public PlayerEnderChestContainer getEnderChestInventory() {
        return enderChestInventory;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    public boolean isCreative() {
        return creative;
    }

    /**
     * Nothing in this stub sets shiftKeyDown, so this stays false, unlike Minecraft, where it
     * follows the sneak key.
     */
    @Override
    public boolean isDiscrete() {
        return shiftKeyDown;
    }

    public void awardStat(Identifier stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    /**
     * Minecraft opens the menu and returns its container id; this stub opens nothing and always
     * gives empty.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    /**
     * Minecraft reads both reaches from the block and entity interaction range attributes, 4.5 and
     * 3 by default; they are fixed here.
     */
    public boolean canInteractWithBlock(BlockPos pos, double extra) {
        return withinRange(new AABB(pos), 4.5 + extra);
    }

    public boolean isWithinEntityInteractionRange(Entity entity, double extra) {
        return withinRange(entity.getBoundingBox(), 3.0 + extra);
    }

    private boolean withinRange(AABB box, double range) {
        Vec3 eye = getEyePosition();
        double dx = Mth.clamp(eye.x, box.minX, box.maxX) - eye.x;
        double dy = Mth.clamp(eye.y, box.minY, box.maxY) - eye.y;
        double dz = Mth.clamp(eye.z, box.minZ, box.maxZ) - eye.z;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    // A melee hit: damage from the attack damage attribute; a landed hit knocks the target back,
    // harder with attack knockback.
    public void attack(Entity target) {
        // Minecraft's attack also scales damage by the attack cooldown and adds critical hits,
        // sweeps and enchantment damage; none of that happens here.
        if (!(target instanceof LivingEntity living) || !(level() instanceof ServerLevel level)) return;
        DamageSource source = damageSources().playerAttack(this);
        if (living.hurtServer(level, source, (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) {
            float yaw = getYRot() * Mth.DEG_TO_RAD;
            living.knockback(0.4 + 0.5 * getAttributeValue(Attributes.ATTACK_KNOCKBACK), Mth.sin(yaw), -Mth.cos(yaw), source, 0);
        }
    }
}
