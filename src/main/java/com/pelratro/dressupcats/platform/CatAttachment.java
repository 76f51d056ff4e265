package com.pelratro.dressupcats.platform;

import com.pelratro.dressupcats.DressUpCats;
import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.Entity;

import org.jspecify.annotations.Nullable;

/**
 * Per-entity Fabric data attachment. {@link #get} never returns null: the declared default fills
 * in missing data. Persistence and syncing follow the codecs given at build time.
 */
public final class CatAttachment<T> {

    public static <T> Builder<T> builder(String name, T defaultValue) {
        return new Builder<>(name, defaultValue);
    }

    private final T defaultValue;
    private final boolean synced;
    private final AttachmentType<T> type;

    private CatAttachment(Builder<T> b) {
        this.defaultValue = b.defaultValue;
        // Syncing is on exactly when a stream codec was supplied; no separate flag exists.
        this.synced = b.streamCodec != null;

        // Without a codec the attachment lives only in memory and is lost on save and reload.
        AttachmentRegistry.Builder<T> reg = AttachmentRegistry.builder();
        if (b.codec != null) {
            reg.persistent(b.codec);
        }
        if (b.streamCodec != null) {
            // Every client receives updates, not just the owner or nearby players.
            reg.syncWith(b.streamCodec, AttachmentSyncPredicate.all());
        }
        // Registers on construction, so build() must run once per name during startup; a second
        // build with the same name registers twice.
        this.type = reg.buildAndRegister(DressUpCats.id(b.name));
    }

    /** Data for this cat; the declared default if nothing was attached. */
    public T get(Entity cat) {
        // Returns the shared default instance when nothing is attached; mutating that result
        // changes the default for every entity.
        return cat.getAttachedOrElse(type, defaultValue);
    }

    /** Data for this cat, or null if nothing non-default was attached. */
    public @Nullable T getOrNull(Entity cat) {
        return cat.getAttached(type);
    }

    /**
     * Attaches this value to the cat, or removes the attachment if the value is the declared
     * default, so storage and save data only ever hold actual deviations.
     */
    public void set(Entity cat, T value) {
        // Relies on equals, so value types need value equality for defaults to be cleared; a null
        // value throws here.
        cat.setAttached(type, value.equals(defaultValue) ? null : value);
    }

    public static final class Builder<T> {
        private final String name;
        private final T defaultValue;

        private @Nullable Codec<T> codec;
        private @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;
        // Field name passed to saved(); the Fabric attachment does not read it.
        private String field = "value";

        private Builder(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        /** Persists this value with the entity. */
        public Builder<T> saved(Codec<T> codec, String field) {
            this.codec = codec;
            this.field = field;
            return this;
        }

        /** Syncs this value to clients. */
        public Builder<T> synced(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        public CatAttachment<T> build() {
            return new CatAttachment<>(this);
        }
    }
}
