// Stand-in for Fabric API's AttachmentRegistry, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

public final class AttachmentRegistry {
    static final List<AttachmentType<?>> TYPES = new ArrayList<>();

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static @Nullable AttachmentType<?> get(Identifier id) {
        return TYPES.stream().filter(t -> t.identifier().equals(id)).findFirst().orElse(null);
    }

    public static final class Builder<A> {
        private @Nullable Codec<A> codec;

        public Builder<A> persistent(Codec<A> codec) {
            this.codec = codec;
            return this;
        }

        /** Syncing to clients arrives with the client side; the server keeps the value either way. */
        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            return this;
        }

        public AttachmentType<A> buildAndRegister(Identifier id) {
            AttachmentType<A> type = new AttachmentType<>(id, codec);
            TYPES.add(type);
            return type;
        }
    }

    private AttachmentRegistry() {}
}
