/*
 * Checks that feature settings are read from lorvevex-features.json in the run directory, and that
 * Freecam is usable only in a world not opened to LAN. It also checks that turning Freecam off
 * stops it and saves the file again.
 */
package com.lorvevex.capes.mods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvevex.capes.Game;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class LorvevexModsTest {
    @Test
    void featuresAreReadFromTheFileSavedWithKnownIdsOnlyAndUsableInAnUnsharedWorldOnly() throws Exception {
        Path file = Game.runDirectory().resolve("lorvevex-features.json");
        // The unknown sparkles key is dropped when the file is written again, as the final check
        // shows.
        Files.writeString(file, "{\"freecam\": true, \"sparkles\": false}");
        Game.start();
        assertTrue(LorvevexMods.enabled(LorvevexMods.FREECAM));
        assertFalse(LorvevexMods.usable(LorvevexMods.FREECAM));
        Game.run("play");
        assertTrue(LorvevexMods.usable(LorvevexMods.FREECAM));
        Game.run("lan");
        assertFalse(LorvevexMods.usable(LorvevexMods.FREECAM));

        Game.run("leave", "play");
        Freecam.start();
        LorvevexMods.toggle(LorvevexMods.FREECAM);
        assertFalse(Freecam.active());
        assertEquals("{\n  \"freecam\": false\n}\n", Files.readString(file));
    }
}
