/*
 * Tracks which optional features are switched on and persists that choice in
 * lorvevex-features.json under the directory from client.field_1697. Stored values are read lazily
 * by the first enabled or toggle call, and a feature with no stored value falls back to its
 * defaultOn. toggle flips a value and rewrites the whole file, and usable further requires
 * singleplayer for features flagged singleplayerOnly.
 */
package com.lorvevex.capes.mods;

import com.lorvevex.capes.LorvevexCapes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class LorvevexMods {
    @Environment(EnvType.CLIENT)
    public record Feature(String id, String name, String summary, boolean singleplayerOnly, boolean defaultOn) {}

    public static final Feature FREECAM = new Feature("freecam", "Freecam", "Detach the camera and fly it around.", true, false);

    private static final List<Feature> ALL = List.of(FREECAM);
    /**
     * Keyed by feature id; it can also hold ids from the file that match no Feature, and those
     * leave the file on the next save because save writes only ALL.
     */
    private static final Map<String, Boolean> ENABLED = new LinkedHashMap<>();
    private static Path file;
    private static boolean loaded;

    private LorvevexMods() {}

    public static List<Feature> all() {
        return ALL;
    }

    public static boolean enabled(Feature feature) {
        load();
        return ENABLED.getOrDefault(feature.id(), feature.defaultOn());
    }

    public static boolean usable(Feature feature) {
        if (!enabled(feature)) return false;
        return !feature.singleplayerOnly() || isSingleplayer();
    }

    public static boolean isSingleplayer() {
        class_310 client = class_310.method_1551();
        // All three conditions must hold; the null check guards the second method_1576() call.
        return client.method_1542() && client.method_1576() != null && !client.method_1576().method_3860();
    }

    public static void toggle(Feature feature) {
        load();
        ENABLED.put(feature.id(), !enabled(feature));
        save();
        // Turning Freecam off also ends a running freecam session.
        if (feature == FREECAM && !enabled(feature)) Freecam.stop();
    }

    private static Path path() {
        if (file == null) file = class_310.method_1551().field_1697.toPath().resolve("lorvevex-features.json");
        return file;
    }

    private static synchronized void load() {
        if (loaded) return;
        // Set before the read so a missing or broken file is not read again on later calls.
        loaded = true;
        try {
            String raw = Files.readString(path(), StandardCharsets.UTF_8);
            // Any quoted id followed by a colon and true or false is taken wherever it appears,
            // without parsing JSON structure; if an id appears twice, the later one wins.
            Matcher matcher = Pattern.compile("\"([A-Za-z0-9_-]+)\"\\s*:\\s*(true|false)").matcher(raw);
            while (matcher.find()) ENABLED.put(matcher.group(1), "true".equals(matcher.group(2)));
        } catch (IOException ignored) {
            // A missing or unreadable file leaves every feature at its default.
        }
    }

    private static void save() {
        List<String> entries = new ArrayList<>();
        for (Feature feature : ALL) entries.add("  \"" + feature.id() + "\": " + enabled(feature));
        try {
            // With Freecam off the file holds an opening brace, the line "freecam": false indented
            // by two spaces, and a closing brace, a shape the pattern in load reads back.
            Files.writeString(path(), "{\n" + String.join(",\n", entries) + "\n}\n", StandardCharsets.UTF_8);
        } catch (IOException error) {
            LorvevexCapes.LOGGER.warn("Could not save Lorvevex features", error);
        }
    }
}
