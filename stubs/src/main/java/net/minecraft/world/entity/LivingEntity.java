// Stand-in for Minecraft's LivingEntity, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int deathTime;
    public int hurtTime;
    public float yBodyRot;
    public float yHeadRot;
    public float xxa, zza;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    protected boolean jumping;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        defineAttributes(attributes);
        health = getMaxHealth();
    }

    protected void defineAttributes(AttributeMap map) {
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return getAttribute(attribute).getValue();
    }

    @Override
    public float getScale() {
        return (float) getAttributeValue(Attributes.SCALE);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        if (health > 0) setHealth(health + amount);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public boolean isBaby() {
        return false;
    }

    @Override
    public void setYHeadRot(float rot) {
        yHeadRot = rot;
    }

    @Override
    public void setYBodyRot(float rot) {
        yBodyRot = rot;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setJumping(boolean jumping) {
        this.jumping = jumping;
    }

    /**
     * Always false here, whereas Minecraft's LivingEntity reads a shared entity flag that is set
     * while the entity glides.
     */
    public boolean isFallFlying() {
        return false;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level()) return false;
        Vec3 to = other.getEyePosition();
        return level().clip(new ClipContext(getEyePosition(), to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .getType() == HitResult.Type.MISS;
    }

    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition();
        return level().clip(new ClipContext(from, from.add(getViewVector(partialTick).scale(range)),
                ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public boolean addEffect(MobEffectInstance effect) {
        return addEffect(effect, null);
    }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // The stub swaps in the new instance whole, so an equal amplifier with a shorter duration
        // cuts the old effect short; Minecraft merges the two instead, keeping the longer
        // duration.
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        return effects.remove(effect) != null;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    // Entities whose pose or surroundings let them climb; vanilla checks ladders and vines here.
    public boolean onClimbable() {
        return false;
    }

    public float getVoicePitch() {
        float pitch = (getRandom().nextFloat() - getRandom().nextFloat()) * 0.2F;
        return isBaby() ? pitch + 1.5F : pitch + 1.0F;
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }

    private void playVoice(SoundEvent sound) {
        if (sound != null) playSound(sound, getSoundVolume(), getVoicePitch());
    }

    public void knockback(double strength, double dx, double dz, DamageSource source, float unused) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        Vec3 push = new Vec3(dx, 0, dz).normalize().scale(strength);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // No hurt-immunity window is kept, so a second hit on the next tick lands in full, unlike
        // Minecraft, which ignores weaker hits for a few ticks after one lands.
        if (isInvulnerable() || isDeadOrDying()) return false;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        hurtTime = 10;
        float armor = (float) getAttributeValue(Attributes.ARMOR);
        // Each point of armor takes off a flat 4% up to 20 points, so ARMOR_TOUGHNESS never
        // matters here; Minecraft also weighs toughness and the size of the hit against the armor.
        amount *= 1.0F - Mth.clamp(armor, 0.0F, 20.0F) / 25.0F;
        amount *= 1.0F - Mth.clamp(EnchantmentHelper.getDamageProtection(level, this, source), 0.0F, 20.0F) / 25.0F;
        if (amount > 0) setHealth(health - amount);
        if (isDeadOrDying()) {
            playVoice(getDeathSound());
            die(source);
        } else if (amount > 0) {
            playVoice(getHurtSound(source));
        }
        return true;
    }

    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (level() instanceof ServerLevel server) dropAllDeathLoot(server, source);
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
    }

    @Override
    public void tick() {
        super.tick();
        updateEquipmentModifiers();
        double px = getX(), pz = getZ();
        aiStep();
        walkAnimation.update((float) Math.min(Math.hypot(getX() - px, getZ() - pz) * 4, 1), 0.4F);
        if (hurtTime > 0) hurtTime--;
        if (lastHurtByMob != null && tickCount - lastHurtByMobTimestamp > 100) lastHurtByMob = null;
        if (isDeadOrDying() && ++deathTime >= 20) discard();
    }

    private void updateEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack now = getItemBySlot(slot);
            if (ItemStack.isSameItemSameComponents(old, now)) continue;
            old.forEachModifier(slot, (attribute, modifier) -> getAttribute(attribute).removeModifier(modifier.id()));
            now.forEachModifier(slot, (attribute, modifier) -> getAttribute(attribute).addOrUpdateTransientModifier(modifier));
            lastEquipment.put(slot, now.copy());
        }
    }

    public void aiStep() {
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tick()) it.remove();
        }
        if (!isDeadOrDying() && !isNoAi()) {
            serverAiStep();
        }
        if (jumping && onGround()) {
            setDeltaMovement(getDeltaMovement().x, getAttributeValue(Attributes.JUMP_STRENGTH), getDeltaMovement().z);
        }
        travel(new Vec3(xxa, 0, zza));
    }

    public boolean isNoAi() {
        return false;
    }

    protected void serverAiStep() {
    }

    // Turns the walk input into motion along the facing, moves, then applies gravity, levitation,
    // slow falling and climbing to the motion of the next tick.
    public void travel(Vec3 input) {
        Vec3 motion = getDeltaMovement();
        double mx = motion.x, dy = motion.y, mz = motion.z;
        if (input.lengthSqr() > 1.0E-7) {
            double speed = getAttributeValue(Attributes.MOVEMENT_SPEED) * (isInWater() ? 0.5 : 1.0);
            float sin = Mth.sin(getYRot() * Mth.DEG_TO_RAD), cos = Mth.cos(getYRot() * Mth.DEG_TO_RAD);
            // Input sets the horizontal motion outright and no block friction or air drag applies,
            // while Minecraft accelerates toward the input and slows motion by the friction of the
            // block below.
            mx = (input.x * cos - input.z * sin) * speed;
            mz = (input.z * cos + input.x * sin) * speed;
        } else if (onGround()) {
            mx *= 0.5;
            mz *= 0.5;
        }
        if (onClimbable()) {
            dy = horizontalCollision || jumping ? 0.2 : Math.max(dy, -0.15);
            resetFallDistance();
        }
        setDeltaMovement(mx, dy, mz);
        move(getDeltaMovement());
        dy = getDeltaMovement().y;
        MobEffectInstance levitation = getEffect(MobEffects.LEVITATION);
        if (levitation != null) {
            dy += (0.05 * (levitation.getAmplifier() + 1) - dy) * 0.2;
        } else if (!isNoGravity()) {
            // No 0.98 vertical drag follows the gravity step here, which Minecraft applies to
            // falling motion each tick in air.
            double gravity = getAttributeValue(Attributes.GRAVITY);
            if (dy <= 0 && hasEffect(MobEffects.SLOW_FALLING)) gravity = Math.min(gravity, 0.01);
            // Water slows the motion and pulls with a sixteenth of the gravity.
            dy = isInWater() ? dy * 0.8 - gravity / 16 : dy - gravity;
        }
        if (hasEffect(MobEffects.SLOW_FALLING)) resetFallDistance();
        setDeltaMovement(getDeltaMovement().x, dy, getDeltaMovement().z);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.store("Health", Codec.FLOAT, health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.read("Health", Codec.FLOAT).ifPresent(this::setHealth);
    }
}
