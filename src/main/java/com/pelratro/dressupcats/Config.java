package com.pelratro.dressupcats;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;
import java.util.function.Supplier;

import net.minecraft.util.Mth;

/**
 * Cat behavior settings read from {@code dressupcats.properties} in the given config folder.
 * The file is written out with the current values the first time it's missing.
 */
public final class Config {

    public enum FlightStyle {
        /** Glide slowly from spot to spot. */
        DRIFT,
        /** Dart about low like a bee, hovering in between. */
        BEE
    }

    /**
     * This text is written above the autoEatInterval line when the file is first created.
     */
    private static final String AUTO_EAT_COMMENT =
            "Ticks between a hurt cat eating a fish from its storage.";
    private static final String FLIGHT_COMMENT =
            "How a cat with a jetpack flies about: DRIFT glides slowly from spot to spot;"
                    + " BEE darts about low like a bee, hovering in between.";

    private static int autoEatInterval = 100;
    private static FlightStyle jetpackFlightStyle = FlightStyle.DRIFT;

    /**
     * The supplier reads the field on every call, so callers see whatever the latest load applied.
     */
    public static final Supplier<Integer> AUTO_EAT_INTERVAL = () -> autoEatInterval;
    public static final Supplier<FlightStyle> JETPACK_FLIGHT_STYLE = () -> jetpackFlightStyle;

    /** Reads the config file (creating it with defaults if missing) and applies the values. */
    public static void load(Path configDir) {
        Path file = configDir.resolve("dressupcats.properties");
        Properties props = new Properties();
        // With no file, props stays empty and every lookup below falls back to its default.
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                props.load(in);
            } catch (IOException e) {
                DressUpCats.LOGGER.warn("Couldn't read {}, using the default settings", file, e);
            }
        }
        try {
            // A number outside the range is clamped, not rejected: 5 becomes 20 and 100000 becomes
            // 72000. Text that isn't a number gives 100.
            autoEatInterval = Mth.clamp(
                    Integer.parseInt(props.getProperty("autoEatInterval", "100").trim()), 20, 72000);
        } catch (NumberFormatException e) {
            autoEatInterval = 100;
        }
        try {
            // Matching ignores case and surrounding spaces, so " bee" gives BEE. Any unknown name
            // gives DRIFT.
            jetpackFlightStyle = FlightStyle.valueOf(
                    props.getProperty("jetpackFlightStyle", "DRIFT").trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            jetpackFlightStyle = FlightStyle.DRIFT;
        }

        // Write a missing file out so the options are discoverable.
        if (!Files.exists(file)) {
            try {
                // The config folder may not exist yet on a first run.
                Files.createDirectories(configDir);
                try (Writer out = Files.newBufferedWriter(file)) {
                    // Reached only when the file was missing, so these are the default values
                    // applied above.
                    out.write("# " + AUTO_EAT_COMMENT + " (20 - 72000)\n"
                            + "autoEatInterval=" + autoEatInterval + "\n\n"
                            + "# " + FLIGHT_COMMENT + "\n"
                            + "jetpackFlightStyle=" + jetpackFlightStyle + "\n");
                }
            } catch (IOException e) {
                DressUpCats.LOGGER.warn("Couldn't write {}", file, e);
            }
        }
    }

    private Config() {
    }
}
