// Stand-in for Fabric API's AttachmentTarget, which Fabric API provides at run time: only what this mod calls.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;

public interface AttachmentTarget {
    @SuppressWarnings("unchecked")
    default <A> @Nullable A getAttached(AttachmentType<A> type) {
        Map<AttachmentType<?>, Object> map = Store.MAPS.get(this);
        return map == null ? null : (A) map.get(type);
    }

    default <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A value = getAttached(type);
        return value != null ? value : defaultValue;
    }

    /** A null value removes the attachment; returns the previous value. */
    @SuppressWarnings("unchecked")
    default <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        if (value == null) {
            Map<AttachmentType<?>, Object> map = Store.MAPS.get(this);
            return map == null ? null : (A) map.remove(type);
        }
        return (A) Store.MAPS.computeIfAbsent(this, t -> new HashMap<>()).put(type, value);
    }

    /** Saves the target's persistent attachments, each under its type's id (entity saving calls this). */
    static void writeAttachments(AttachmentTarget target, ValueOutput output) {
        for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
            write(target, type, output);
        }
    }

    private static <A> void write(AttachmentTarget target, AttachmentType<A> type, ValueOutput output) {
        A value = target.getAttached(type);
        if (value != null && type.persistenceCodec() != null) {
            // Each value goes directly under its type's id, whereas Fabric API gathers persistent
            // attachments into one compound under its own key.
            output.store(type.identifier().toString(), type.persistenceCodec(), value);
        }
    }

    /** Loads what {@link #writeAttachments} saved. */
    static void readAttachments(AttachmentTarget target, ValueInput input) {
        for (AttachmentType<?> type : AttachmentRegistry.TYPES) {
            read(target, type, input);
        }
    }

    private static <A> void read(AttachmentTarget target, AttachmentType<A> type, ValueInput input) {
        if (type.persistenceCodec() != null) {
            input.read(type.identifier().toString(), type.persistenceCodec()).ifPresent(v -> target.setAttached(type, v));
        }
    }

    final class Store {
        /**
         * One shared map keyed by target holds all values here, whereas Fabric API keeps them on
         * each target object.
         */
        static final Map<AttachmentTarget, Map<AttachmentType<?>, Object>> MAPS = new WeakHashMap<>();
    }
}
