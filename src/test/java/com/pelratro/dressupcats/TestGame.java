package com.pelratro.dressupcats;

import com.pelratro.dressupcats.cat.CatGesture;
import com.pelratro.dressupcats.cat.CatGestures;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.entity.animal.feline.Cat;

import standin.Launcher;

/** Fabric's start, once per test run as once per game, and a fresh game scene for each test. */
public final class TestGame {

    /**
     * Static, so Fabric's start runs once per test run even though every test calls start.
     */
    private static boolean started;

    /**
     * Synchronized so two callers cannot both run the start. Every call still returns a fresh
     * scene.
     */
    public static synchronized Launcher.Game start() {
        try {
            if (!started) {
                Launcher.initFabric();
                started = true;
            }
        } catch (Exception e) {
            // Wraps the start's checked failure so tests need no throws clause.
            throw new IllegalStateException(e);
        }
        return Launcher.play();
    }

    /** The gestures of this cat that reached the game's player, in order. */
    public static List<CatGesture> gestures(Launcher.Game g, Cat cat) {
        // A player with nothing received gives an empty list, not null.
        return ServerPlayNetworking.RECEIVED.getOrDefault(g.player(), List.of()).stream()
                .filter(p -> p instanceof CatGestures.Payload gp && gp.entityId() == cat.getId())
                .map(p -> ((CatGestures.Payload) p).gesture()).toList();
    }

    /** Ticks the level until done holds or the ticks run out; whether it holds. */
    public static boolean until(Launcher.Game g, int ticks, BooleanSupplier done) {
        // done is checked before each tick, so nothing ticks if it already holds. The return
        // re-checks after the last tick.
        for (int i = 0; i < ticks && !done.getAsBoolean(); i++) g.level().tick();
        return done.getAsBoolean();
    }

    private TestGame() {}
}
