// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11659;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1132;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_972;

/**
 * Stand-in for Minecraft's client main: creates the client from the launch arguments, opens the
 * title screen, then acts on console commands, one a line, as a player's hands would, printing what
 * the game then shows. End of input quits.
 */
public final class Main {
    private static final int HOVER_FRAMES = 8;
    private static final int LIGHT = 0xF000F0;
    private static final class_1007 PLAYER_RENDERER = new class_1007();
    private static class_310 client;
    private static int mouseX = -1;
    private static int mouseY = -1;

    private Main() {
    }

    /**
     * Reads commands from standard input until input ends or the client stops running, unlike
     * Minecraft's client main, which hands control to the game's own window loop and takes no
     * console commands.
     */
    public static void main(String[] args) throws IOException {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (client.running() && (line = in.readLine()) != null) {
            try {
                System.out.print(command(line));
            } catch (RuntimeException error) {
                System.out.println("Cannot " + line.trim() + " now: " + error);
            }
            System.out.flush();
        }
        System.out.println("Game stopped");
    }

    /** --username, --uuid, --accessToken and --gameDir, as the launcher passes them. */
    public static class_310 start(String[] args) {
        Map<String, String> options = new HashMap<>();
        // Takes the arguments strictly as flag and value pairs from the first one on, so a lone
        // trailing argument is dropped and an --option=value form or a flag without a value is not
        // read the way Minecraft's option parser reads it.
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i], args[i + 1]);
        }
        String name = options.getOrDefault("--username", "Player");
        UUID uuid = options.containsKey("--uuid") ? UUID.fromString(options.get("--uuid"))
            : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        File runDirectory = new File(options.getOrDefault("--gameDir", "."));
        runDirectory.mkdirs();
        class_320 session = new class_320(name, uuid, options.getOrDefault("--accessToken", ""), Optional.empty(), Optional.empty());
        client = new class_310(session, runDirectory);
        client.method_1507(null);
        return client;
    }

    public static String command(String line) {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        StringBuilder out = new StringBuilder();
        switch (words[0]) {
            case "" -> { }
            case "title" -> out.append(client.method_22683().title).append('\n');
            case "screen" -> screen(out);
            case "render" -> render(out);
            case "click" -> click(rest, out);
            case "hover" -> hover(rest, out);
            case "key", "release" -> key(Integer.parseInt(words[1]), words[0].equals("key"));
            case "look" -> client.field_1724.method_5872(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
            case "tick" -> {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    client.method_1574();
                }
            }
            case "play" -> play();
            case "lan" -> client.server.openToLan();
            case "leave" -> {
                // Leaving only drops the client's references to world, player and server and
                // reopens the screen, whereas Minecraft's disconnect also shuts the integrated
                // server down.
                client.field_1687 = null;
                client.field_1724 = null;
                client.server = null;
                client.method_1507(null);
            }
            case "spawn" -> {
                class_742 other = new class_742(new GameProfile(UUID.fromString(words[1]), words[2]), 2.5D, 64.0D, 0.5D);
                client.field_1687.method_18456().add(other);
            }
            case "velocity" -> client.field_1724.velocity = new class_243(
                Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            default -> out.append("Unknown command: ").append(words[0]).append('\n');
        }
        return out.toString();
    }

    /**
     * Starts play with no save loaded: a fresh server, world and player at a fixed spot, where
     * Minecraft would first create or load a level from the game folder.
     */
    private static void play() {
        class_320 session = client.method_1548();
        client.server = new class_1132();
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(new GameProfile(session.method_44717(), session.method_1676()), 0.5D, 64.0D, 0.5D);
        client.field_1687.method_18456().add(client.field_1724);
        client.method_1507(null);
    }

    private static void key(int code, boolean press) {
        if (press) {
            client.method_22683().held.add(code);
        } else {
            client.method_22683().held.remove(code);
        }
        client.keyboard.method_1466(client.method_22683().handle, press ? 1 : 0, new class_11908(code, 0, 0));
    }

    private static void screen(StringBuilder out) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.append("screen none\n");
            return;
        }
        out.append("screen ").append(screen.getClass().getName()).append('\n');
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget) {
                out.append(String.format(Locale.ROOT, "  \"%s\" %d %d %d %d %s%n", widget.method_25369(), widget.method_46426(),
                    widget.method_46427(), widget.method_25368(), widget.method_25364(), widget.field_22763 ? "active" : "inactive"));
            }
        }
    }

    /** Puts the pointer on the centre of the widget labelled {@code label}; false when there is none. */
    private static boolean point(String label, StringBuilder out) {
        if (client.field_1755 != null) {
            for (class_364 child : client.field_1755.method_25396()) {
                if (child instanceof class_339 widget && widget.method_25369().toString().equals(label)) {
                    mouseX = widget.method_46426() + widget.method_25368() / 2;
                    mouseY = widget.method_46427() + widget.method_25364() / 2;
                    return true;
                }
            }
        }
        out.append("No widget \"").append(label).append("\"\n");
        return false;
    }

    private static void click(String label, StringBuilder out) {
        if (!point(label, out)) {
            return;
        }
        client.field_1755.method_25402(new class_11909(mouseX, mouseY, 0), false);
        class_437 now = client.field_1755;
        out.append("screen ").append(now == null ? "none" : now.getClass().getName()).append('\n');
    }

    private static void hover(String label, StringBuilder out) {
        if (point(label, out)) {
            for (int i = 0; i < HOVER_FRAMES; i++) {
                frame();
            }
        }
    }

    private static class_332 frame() {
        class_332 context = new class_332();
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, client.method_61966().method_60636());
        }
        return context;
    }

    /** One frame: the world seen from the camera with each player's cape, then the open screen. */
    private static void render(StringBuilder out) {
        if (client.field_1687 != null) {
            float progress = client.method_61966().method_60637(true);
            class_4184 camera = client.camera;
            camera.method_19321(client.field_1687, client.method_1560(), false, false, progress);
            class_243 position = camera.method_19326();
            out.append(String.format(Locale.ROOT, "camera %.2f %.2f %.2f yaw %.1f pitch %.1f%n",
                position.field_1352, position.field_1351, position.field_1350, camera.method_19330(), camera.method_19329()));
            for (class_742 player : client.field_1687.method_18456()) {
                class_10055 state = new class_10055();
                PLAYER_RENDERER.method_62604(player, state, progress);
                class_11659 queue = new class_11659();
                PLAYER_RENDERER.render(player, state, new class_4587(), queue, LIGHT);
                out.append("player ").append(player.profile.name()).append(' ').append(cape(queue)).append('\n');
            }
        }
        class_332 context = frame();
        context.draws.forEach((texture, count) -> out.append("draw ").append(texture).append(" x").append(count).append('\n'));
        out.append("fills ").append(context.fills).append('\n');
        for (String text : context.texts) {
            out.append("text \"").append(text).append("\"\n");
        }
    }

    /** Runs the frame's cape draws into a counting buffer: none, vanilla, or the texture and the vertices' bounds. */
    private static String cape(class_11659 queue) {
        if (queue.commands.isEmpty()) {
            return "cape none";
        }
        StringBuilder out = new StringBuilder();
        for (class_11659.Command command : queue.commands) {
            if (command.layer().texture().equals(class_972.VANILLA_CAPE)) {
                out.append("cape vanilla");
                continue;
            }
            Bounds bounds = new Bounds();
            command.renderer().render(command.entry(), bounds);
            out.append(String.format(Locale.ROOT, "cape %s vertices %d x %.3f..%.3f y %.3f..%.3f z %.3f..%.3f",
                command.layer().texture(), bounds.vertices, bounds.min[0], bounds.max[0], bounds.min[1], bounds.max[1],
                bounds.min[2], bounds.max[2]));
        }
        return out.toString();
    }

    /** Counts vertices and keeps their bounds. */
    private static final class Bounds implements class_4588 {
        private final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
        private final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        private int vertices;

        @Override
        public class_4588 method_22912(float x, float y, float z) {
            vertices++;
            float[] point = {x, y, z};
            for (int axis = 0; axis < 3; axis++) {
                min[axis] = Math.min(min[axis], point[axis]);
                max[axis] = Math.max(max[axis], point[axis]);
            }
            return this;
        }

        @Override
        public class_4588 method_39415(int argb) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}
