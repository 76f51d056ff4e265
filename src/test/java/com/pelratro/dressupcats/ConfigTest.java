/*
 * Points the game-directory system property at a temporary folder, asks FabricLoader for the
 * config folder, and has Config load from there. The tests then check both the properties file on
 * disk and the values Config reads back. Config's values are static and shared with other tests,
 * so restoreDefaults runs after each test. It reloads with no file and puts the property back.
 */
package com.pelratro.dressupcats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3: the config is read from Fabric's config folder as the Fabric start reads it. */
class ConfigTest {

    /**
     * JUnit gives each test a new empty folder, so every test starts with no config file.
     */
    @TempDir
    Path gameDir;

    /**
     * Read when the test instance is built, before load changes the property, so restoreDefaults
     * can put back the value other tests started with.
     */
    private final String startDir = System.getProperty("standin.gameDir");

    /** Other tests run with the defaults. */
    @AfterEach
    void restoreDefaults() throws Exception {
        // Deleting the file before loading makes Config write and read the defaults again, so
        // later tests do not inherit clamped or odd values.
        Files.deleteIfExists(gameDir.resolve("config/dressupcats.properties"));
        load();
        System.setProperty("standin.gameDir", startDir);
    }

    private Path load() {
        // The property must be set before getConfigDir is asked; the tests rely on the config
        // folder then being gameDir/config.
        System.setProperty("standin.gameDir", gameDir.toString());
        Path configDir = FabricLoader.getInstance().getConfigDir();
        Config.load(configDir);
        return configDir.resolve("dressupcats.properties");
    }

    @Test
    void missingFileIsWrittenWithDefaults() throws Exception {
        Path file = load();
        assertTrue(Files.readString(file).contains("autoEatInterval=100"));
        assertTrue(Files.readString(file).contains("jetpackFlightStyle=DRIFT"));
        assertEquals(100, Config.AUTO_EAT_INTERVAL.get());
    }

    @Test
    void badValuesAreClampedOrFallBack() throws Exception {
        Path file = gameDir.resolve("config/dressupcats.properties");
        Files.createDirectories(file.getParent());
        // 5 is below the lowest allowed interval and is raised to 20; "rocket" names no style, so
        // the default DRIFT is kept.
        Files.writeString(file, "autoEatInterval=5\njetpackFlightStyle=rocket\n");
        load();
        assertEquals(20, Config.AUTO_EAT_INTERVAL.get());
        assertEquals(Config.FlightStyle.DRIFT, Config.JETPACK_FLIGHT_STYLE.get());

        // 999999 is lowered to the highest allowed 72000, and lower-case "bee" still matches BEE.
        Files.writeString(file, "autoEatInterval=999999\njetpackFlightStyle=bee\n");
        load();
        assertEquals(72000, Config.AUTO_EAT_INTERVAL.get());
        assertEquals(Config.FlightStyle.BEE, Config.JETPACK_FLIGHT_STYLE.get());
    }
}
