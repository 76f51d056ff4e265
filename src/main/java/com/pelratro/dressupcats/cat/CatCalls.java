package com.pelratro.dressupcats.cat;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.feline.Cat;

import org.jspecify.annotations.Nullable;

/**
 * Cats answer to their name: say it in chat while a named cat of yours is nearby and it meows and
 * looks at you. The call stays pending for a short while.
 */
public final class CatCalls {

    private static final double HEARING_RANGE = 32.0;
    /** How long a call stays pending. */
    private static final int CALL_TICKS = 40;
    /** Minimum ticks between two answers of the same cat. */
    private static final int ANSWER_COOLDOWN = 60;

    private record Call(ServerPlayer caller, long time) {
    }

    /** The latest call of every cat; in-memory server state. */
    private static final Map<Cat, Call> CALLS = new WeakHashMap<>();

    /** The player who called this cat, while the call is fresh. */
    public static @Nullable ServerPlayer pendingCall(Cat cat) {
        // A call counts as fresh for fewer than CALL_TICKS ticks after it was heard.
        Call call = CALLS.get(cat);
        return call != null && cat.level().getGameTime() - call.time() < CALL_TICKS ? call.caller() : null;
    }

    /** Ends the cat's pending call. */
    public static void answer(Cat cat) {
        Call call = CALLS.get(cat);
        if (call != null) {
            // Moving the time back by CALL_TICKS makes the call stale at once. The earlier time
            // also counts toward ANSWER_COOLDOWN in hear.
            CALLS.put(cat, new Call(call.caller(), call.time() - CALL_TICKS));
        }
    }

    /** Checks what the player said for cat names, on the server thread. */
    public static void onChat(ServerPlayer player, String raw) {
        // Names are lowercased the same way, so matching ignores case in every locale.
        String message = raw.toLowerCase(Locale.ROOT);
        player.level().getServer().execute(() -> hear(player, message));
    }

    private static void hear(ServerPlayer player, String message) {
        long now = player.level().getGameTime();
        // The inflated box is a cube reaching 32 blocks on each side of the player, not a sphere.
        for (Cat cat : player.level().getEntitiesOfClass(Cat.class,
                player.getBoundingBox().inflate(HEARING_RANGE),
                c -> c.isTame() && c.isOwnedBy(player) && c.hasCustomName())) {
            // The filter guarantees a custom name. The match is a substring match, so "tom" also
            // answers to "tomorrow".
            String name = cat.getCustomName().getString().toLowerCase(Locale.ROOT).strip();
            Call last = CALLS.get(cat);
            // An empty name is skipped because every message contains the empty string.
            if (!name.isEmpty() && message.contains(name) && (last == null || now - last.time() >= ANSWER_COOLDOWN)) {
                CALLS.put(cat, new Call(player, now));
                cat.playAmbientSound();
                cat.getLookControl().setLookAt(player);
            }
        }
    }

    private CatCalls() {
    }
}
