/*
 * Tests cape drawing end to end through the Game harness's text commands. With a launcher served
 * from a sample folder, Alex's cape is drawn as a 576-vertex mesh under a texture keyed by Alex's
 * UUID, and it moves back once he walks, while Bob keeps the vanilla cape; without the launcher,
 * both players keep it. Other tests drive CapeMotion's per-player ClothSimulation directly, check
 * that it is replaced after a player leaves, and record CapeMesh normals through a vertex consumer
 * that keeps only normals.
 */
package com.lorvevex.capes.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvevex.capes.Game;
import com.lorvevex.capes.physics.ClothSimulation;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.junit.jupiter.api.Test;

import stub.launcher.LorvevexLauncher;

class CapesTest {
    private static final String ALEX = "5a9a1c52-3f7e-4b5c-9a4e-2d1f0c6b7e81";
    private static final String BOB = "11111111-2222-3333-4444-555555555555";

    /**
     * Reads the number after " z " and before ".." on Alex's cape line, the first bound of a z
     * range. Because ".*" is greedy but stops at line ends, it takes the last such range on that
     * line: for "... z -0.42..0.10" it returns -0.42. If no line matches, the test fails with the
     * whole frame as its message.
     */
    private static double nearestZ(String frame) {
        Matcher matcher = Pattern.compile("player Alex cape \\S+ vertices 576 .* z (-?[\\d.]+)\\.\\.").matcher(frame);
        assertTrue(matcher.find(), frame);
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    void aLorvevexCapeIsDrawnAsClothThatTrailsWhenWalkingOthersKeepTheVanillaCape() throws Exception {
        // The finally block stops the served launcher and clears the lorvevex.launcher property,
        // so tests that run afterwards start without the launcher.
        var launcher = LorvevexLauncher.serve(Path.of("stubs/launcher-sample"));
        try {
            Game.start("--username", "Alex", "--uuid", ALEX);
            Game.run("play", "spawn " + BOB + " Bob");
            // The frame kept is one where Alex's line names the cape texture for his UUID with 576
            // vertices, the count the mesh test checks.
            String standing = Game.until("player Alex cape lorvevex-capes:capes/" + ALEX + " vertices 576 ", "render");
            assertTrue(standing.contains("player Bob cape vanilla\n"), standing);
            String walking = Game.run("velocity 0 0 0.2158", "tick 20", "render");
            // Walking must lower that z bound by more than 0.3 compared with standing, which is
            // how trailing back shows in the frame.
            assertTrue(nearestZ(walking) < nearestZ(standing) - 0.3, walking);
        } finally {
            launcher.stop(0);
            System.clearProperty("lorvevex.launcher");
        }
    }

    @Test
    void withoutTheLauncherEveryPlayerKeepsTheVanillaCape() {
        Game.start("--username", "Alex", "--uuid", ALEX);
        // The lookahead split keeps each "camera" header at the front of its own piece. Piece 1
        // must match exactly: both players with the vanilla cape, and fills 0.
        assertEquals("camera 0.50 65.62 0.50 yaw 0.0 pitch 0.0\nplayer Alex cape vanilla\nplayer Bob cape vanilla\nfills 0\n",
            Game.run("play", "spawn " + BOB + " Bob", "render", "tick", "render").split("(?=camera)")[1]);
    }

    @Test
    void forwardMovementTrailsTheClothBackAndAPlayerWhoLeftIsDropped() {
        class_310 client = Game.start();
        Game.run("play", "spawn " + BOB + " Bob", "velocity 0 0 0.2158", "tick 20");
        UUID bob = UUID.fromString(BOB);
        ClothSimulation walker = CapeMotion.simulationFor(client.field_1724.method_5667());
        ClothSimulation stander = CapeMotion.simulationFor(bob);
        // After 20 ticks with forward velocity, the walking player's cloth must be more than 2
        // ahead of Bob's at the same point and partial tick.
        assertTrue(walker.position(3, 12, 2, 1f) > stander.position(3, 12, 2, 1f) + 2f);

        // Bob is removed from the world's player list. After one tick, CapeMotion must have
        // dropped his simulation, so asking for it again yields a new instance.
        client.field_1687.method_18456().removeIf(player -> player.method_5667().equals(bob));
        Game.run("tick");
        assertNotSame(stander, CapeMotion.simulationFor(bob));
    }

    @Test
    void meshHas576VerticesWithUnitNormalsAndTheInnerFaceFacesTheOtherWay() {
        ClothSimulation cloth = new ClothSimulation();
        cloth.update(1f, 0.5f, 0f, 0.2f);
        List<float[]> normals = new ArrayList<>();
        // Every method returns this so calls can chain; only normals are kept, in the order the
        // mesh emits them.
        class_4588 recorder = new class_4588() {
            public class_4588 method_22912(float x, float y, float z) { return this; }
            public class_4588 method_39415(int argb) { return this; }
            public class_4588 method_22913(float u, float v) { return this; }
            public class_4588 method_22922(int overlay) { return this; }
            public class_4588 method_60803(int light) { return this; }
            public class_4588 method_22914(float x, float y, float z) {
                normals.add(new float[] {x, y, z});
                return this;
            }
        };
        CapeMesh.render(cloth, new class_4587().method_23760(), recorder, 0xF000F0, 1f);
        assertEquals(576, normals.size());
        // Each quad is four outer vertices, then the inner ones: corners 1, 0, 3, 2 of the outer.
        int[] outerCorner = {1, 0, 3, 2};
        // 576 vertices make 72 quads of 8: four outer vertices, then four inner ones. Each outer
        // normal must have length 1 within 1e-4, and each inner normal must be the exact negation
        // of its paired outer one; for example, inner vertex quad+4 is checked against outer
        // vertex quad+1.
        for (int quad = 0; quad < 576; quad += 8) {
            for (int corner = 0; corner < 4; corner++) {
                float[] outer = normals.get(quad + outerCorner[corner]);
                float[] inner = normals.get(quad + 4 + corner);
                assertEquals(1f, (float) Math.sqrt(outer[0] * outer[0] + outer[1] * outer[1] + outer[2] * outer[2]), 1e-4f);
                for (int axis = 0; axis < 3; axis++) {
                    assertEquals(-outer[axis], inner[axis], 1e-6f);
                }
            }
        }
    }
}
