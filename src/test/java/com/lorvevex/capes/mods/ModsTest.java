/*
 * Drives the mods menu and Freecam through console commands. It covers right shift opening the
 * menu only inside a world, the menu layout, and toggling and starting Freecam. It also covers
 * flying on the bound keys, look limits and stopping the camera.
 */
package com.lorvevex.capes.mods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvevex.capes.Game;

import java.nio.file.Files;

import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;

class ModsTest {
    private static final String MENU = "screen com.lorvevex.capes.render.ModsScreen\n";

    @Test
    void rightShiftOpensTheModsMenuAndFreecamFliesTheCamera() throws Exception {
        var client = Game.start();
        // As the test names and messages show, 344 is right shift, 87 is W, 65 is the left key and
        // 265 is the up arrow. Outside a world, pressing right shift leaves the screen unchanged.
        Game.run("key 344", "release 344");
        assertTrue(Game.run("screen").startsWith("screen net.minecraft.class_442\n"));

        Game.run("play", "key 344", "release 344");
        // The Done button sits at y 157. The Start Freecam button sits one gap of 6 plus one
        // button of 22 above it, at 129. Start Freecam is inactive because Freecam is not enabled
        // yet.
        assertEquals(MENU + """
              "Freecam: off" 100 81 226 26 active
              "Start Freecam" 100 129 226 22 inactive
              "Done" 100 157 226 22 active
            """, Game.run("screen"));
        // Toggling rebuilds the menu in place and writes the setting to the file at once.
        assertEquals(MENU, Game.run("click Freecam: off"));
        assertTrue(Files.readString(Game.runDirectory().resolve("lorvevex-features.json")).contains("\"freecam\": true"));
        assertEquals("screen none\n", Game.run("click Start Freecam"));

        // The camera starts at the player's eye position with zero yaw and pitch.
        assertEquals("camera 0.50 65.62 0.50 yaw 0.0 pitch 0.0", Game.run("render").lines().findFirst().orElseThrow());
        // A quarter turn to the right faces -x; the player keeps looking along +z.
        String flown = Game.run("look 600 0", "key 87", "tick 10", "release 87", "tick 30", "render");
        // W is held for 10 ticks and the camera then drifts for 30 more, ending somewhere between
        // x -10 and -19.99. The player's own yaw stays 0.
        assertTrue(flown.matches("(?s)camera -1[0-9]\\.\\d\\d 65\\.62 0\\.50 yaw 90\\.0 pitch 0\\.0\n.*"), flown);
        assertEquals(0f, client.field_1724.method_36454());
    }

    @Test
    void stoppingFreecamReturnsTheCameraToThePlayer() {
        Game.start();
        Game.run("play");
        Freecam.start();
        Game.run("key 32", "tick 5", "release 32");
        // Holding that key for five ticks lifts the camera more than a block above the eye height
        // of 65.62.
        assertTrue(Freecam.y() > 67);
        Game.run("key 344", "release 344", "click Stop Freecam");
        // Stopping from the menu puts the camera back at the player's eye.
        assertEquals("camera 0.50 65.62 0.50 yaw 0.0 pitch 0.0", Game.run("render").lines().findFirst().orElseThrow());
    }

    @Test
    void lookClampsPitchAndWrapsYaw() {
        float yaw = Freecam.yaw();
        // A look of 600 is a quarter turn, so 2400 is a full turn and yaw ends where it began. A
        // vertical look of 1000 pushes pitch to its limit of 90.
        Freecam.look(2400, 1000);
        assertEquals(yaw, Freecam.yaw(), 1e-3f);
        assertEquals(90f, Freecam.pitch());
        Freecam.look(600, -3000);
        assertEquals(-90f, Freecam.pitch());
        // After turning, yaw stays within -180 inclusive to 180 exclusive.
        assertTrue(Freecam.yaw() >= -180f && Freecam.yaw() < 180f);
    }

    @Test
    void theLeftKeyFliesToTheCameraLeft() {
        Game.start();
        Game.run("play");
        Freecam.start();
        double x = Freecam.x();
        Game.run("key 65", "tick", "release 65");
        assertTrue(Freecam.x() > x, "facing +z, left is +x");
        Freecam.look(600, 0);
        double z = Freecam.z();
        Game.run("key 65", "tick", "release 65");
        assertTrue(Freecam.z() > z, "facing -x, left is +z");
        Freecam.stop();
    }

    @Test
    void freecamFliesOnTheKeysThePlayerBound() {
        var client = Game.start();
        Game.run("play");
        // Binding the up arrow to the key that now flies the camera forward checks that Freecam
        // reads the player's bound key, not the default one.
        client.field_1690.field_1894.method_1422(new class_3675.class_306(265));
        Freecam.start();
        double z = Freecam.z();
        Game.run("key 87", "tick", "release 87");
        assertEquals(z, Freecam.z(), "W no longer flies forward");
        Game.run("key 265", "tick", "release 265");
        assertTrue(Freecam.z() > z, "the up arrow does");
        Freecam.stop();
    }
}
