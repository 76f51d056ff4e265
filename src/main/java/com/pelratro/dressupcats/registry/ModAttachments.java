package com.pelratro.dressupcats.registry;

import com.pelratro.dressupcats.cat.CatBody;
import com.pelratro.dressupcats.cat.CatRestPose;
import com.pelratro.dressupcats.cat.CatWander;
import com.pelratro.dressupcats.platform.CatAttachment;
import com.mojang.serialization.Codec;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * Per-cat state, declared once.
 *
 * Each entry is a {@link CatAttachment}: a name, a default, an optional {@code saved(...)} codec
 * with its key and an optional {@code synced(...)} codec. A piece of state is saved, synced or
 * both by which of those it declares.
 */
@SuppressWarnings("unused")
public final class ModAttachments {

    /**
     * Saved under the "items" key and synced, so clients can render what the cat wears.
     */
    public static final CatAttachment<ItemContainerContents> EQUIPMENT = CatAttachment
        .builder("equipment", ItemContainerContents.EMPTY)
        .saved(ItemContainerContents.CODEC, "items")
        .synced(ItemContainerContents.STREAM_CODEC)
        .build();

    /**
     * Shares the "items" key with the other containers; keys need only be unique within one
     * attachment.
     */
    public static final CatAttachment<ItemContainerContents> DYES = CatAttachment
        .builder("dyes", ItemContainerContents.EMPTY)
        .saved(ItemContainerContents.CODEC, "items")
        .synced(ItemContainerContents.STREAM_CODEC)
        .build();

    /** Saved only. */
    public static final CatAttachment<ItemContainerContents> STORAGE = CatAttachment
        .builder("storage", ItemContainerContents.EMPTY)
        .saved(ItemContainerContents.CODEC, "items")
        .build();

    /**
     * Synced, unlike its timer COOK_TIME, so clients see the contents but not the progress.
     */
    public static final CatAttachment<ItemContainerContents> COOKING = CatAttachment
        .builder("cooking", ItemContainerContents.EMPTY)
        .saved(ItemContainerContents.CODEC, "items")
        .synced(ItemContainerContents.STREAM_CODEC)
        .build();

    /** Saved only. */
    public static final CatAttachment<Integer> COOK_TIME = CatAttachment
        .builder("cook_time", 0)
        .saved(Codec.INT, "time")
        .build();

    /** Synced only. */
    public static final CatAttachment<CatRestPose> REST_POSE = CatAttachment
        .builder("rest_pose", CatRestPose.NONE)
        .synced(CatRestPose.STREAM_CODEC)
        .build();

    /** Synced only. */
    public static final CatAttachment<Boolean> FLYING = CatAttachment
        .builder("flying", false)
        .synced(ByteBufCodecs.BOOL)
        .build();

    /**
     * Saved under its own name and synced, so a reload and a client both see the same wander
     * settings.
     */
    public static final CatAttachment<CatWander> WANDER = CatAttachment
        .builder("wander", CatWander.DEFAULT)
        .saved(CatWander.CODEC, "wander")
        .synced(CatWander.STREAM_CODEC)
        .build();

    /** Saved only. */
    public static final CatAttachment<Long> BRUSHED_UNTIL = CatAttachment
        .builder("brushed_until", 0L)
        .saved(Codec.LONG, "until")
        .build();

    /**
     * Defaults to UNSET rather than a concrete body, so code reading it must handle the unset
     * case.
     */
    public static final CatAttachment<CatBody> BODY = CatAttachment
        .builder("body", CatBody.UNSET)
        .saved(CatBody.CODEC, "body")
        .synced(CatBody.STREAM_CODEC)
        .build();

    /**
     * Forces the static initialization of this class.
     */
    public static void init() {}

    /**
     * Holds only constants; never instantiated.
     */
    private ModAttachments() {}
}
