/*
 * Captures a cat as its saved NBT plus its display name, and rebuilds a new cat from that data.
 * `of` saves the cat without its type id, and `createCat` supplies the cat type itself before
 * loading the tag. `owner` and `isBaby` read single fields straight from the tag. CODEC and
 * STREAM_CODEC encode the same two parts.
 */
package com.pelratro.dressupcats.cat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Everything needed to bring a cat back: its save data (the same NBT form the world saves it in)
 * and its name.
 */
public record CatSnapshot(CompoundTag data, Component name) {

    /**
     * Persistent form: the tag under "data" and the name under "name".
     */
    public static final Codec<CatSnapshot> CODEC = RecordCodecBuilder.create(i -> i.group(
            CompoundTag.CODEC.fieldOf("data").forGetter(CatSnapshot::data),
            ComponentSerialization.CODEC.fieldOf("name").forGetter(CatSnapshot::name)
    ).apply(i, CatSnapshot::new));

    /**
     * Network form: the tag is written first, then the name.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CatSnapshot> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG, CatSnapshot::data,
            ComponentSerialization.STREAM_CODEC, CatSnapshot::name,
            CatSnapshot::new
    );

    public static CatSnapshot of(Cat cat) {
        TagValueOutput output = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, cat.registryAccess());
        cat.saveWithoutId(output);
        return new CatSnapshot(output.buildResult(), cat.getDisplayName());
    }

    public Optional<UUID> owner() {
        // Empty when the tag has no "Owner" entry or it doesn't decode as a UUID.
        return data.read("Owner", UUIDUtil.CODEC);
    }

    public boolean isBaby() {
        // A negative age marks a baby, so -24000 gives true; a missing "Age" reads as 0, which
        // counts as adult.
        return data.getIntOr("Age", 0) < 0;
    }

    /** Materialise a cat from this snapshot into {@code level}, fully healed. */
    @Nullable
    public Cat createCat(Level level) {
        // create can return null, in which case createCat returns null untouched.
        Cat cat = EntityTypes.CAT.create(level, EntitySpawnReason.LOAD);
        if (cat != null) {
            cat.load(TagValueInput.create(ProblemReporter.DISCARDING, level.registryAccess(), data));
            // Heal fully and clear any leftover death, damage, fall and fire state.
            cat.setHealth(cat.getMaxHealth());
            cat.deathTime = 0;
            cat.hurtTime = 0;
            cat.fallDistance = 0;
            cat.clearFire();
            cat.setDeltaMovement(Vec3.ZERO);
        }
        return cat;
    }
}
