package com.pelratro.dressupcats;

import standin.Launcher;

/** Fabric's start, once per test run as once per game, and a fresh game scene for each test. */
public final class TestGame {

    private static boolean started;

    public static synchronized Launcher.Game start() {
        try {
            if (!started) {
                Launcher.initFabric();
                started = true;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Launcher.play();
    }

    private TestGame() {}
}
