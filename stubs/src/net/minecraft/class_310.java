// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.ProfileResult;

import java.io.File;
import java.util.concurrent.CompletableFuture;

/**
 * Stand-in for Minecraft's MinecraftClient: the session, the screens, the world and its player,
 * the options and the window, with no real window or renderer behind them.
 */
public class class_310 {
    private static class_310 instance;

    private final class_320 field_1726;
    private final CompletableFuture<ProfileResult> field_45899;
    public final File field_1697;
    public final class_315 field_1690 = new class_315();
    public final class_309 keyboard = new class_309();
    public final class_327 textRenderer = new class_327();
    public final class_4184 camera = new class_4184();
    private final class_9779 tickCounter = new class_9779();
    private final class_1041 window = new class_1041();
    private final class_1060 textureManager = new class_1060();
    private final class_1071 skinProvider = new class_1071();
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_1132 server;
    private boolean running = true;

    public class_310(class_320 session, File runDirectory) {
        instance = this;
        this.field_1726 = session;
        this.field_45899 = CompletableFuture.completedFuture(
            new ProfileResult(new GameProfile(session.method_44717(), session.method_1676())));
        this.field_1697 = runDirectory;
        window.title = method_24287();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_320 method_1548() {
        return field_1726;
    }

    public GameProfile method_53462() {
        return field_45899.join().profile();
    }

    public class_1071 method_1582() {
        return skinProvider;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1297 method_1560() {
        return field_1724;
    }

    public boolean method_1542() {
        return server != null;
    }

    public class_1132 method_1576() {
        return server;
    }

    /** Opens a screen sized to the window; null goes back to the game, or the title screen outside a world. */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.scaledWidth(), window.scaledHeight());
        }
    }

    /** One client tick: the world's entities move. */
    public void method_1574() {
        if (field_1687 != null) {
            for (class_742 player : field_1687.method_18456()) {
                player.tick();
            }
        }
    }

    public void method_1592() {
        running = false;
    }

    public boolean running() {
        return running;
    }

    private String method_24287() {
        return "Minecraft " + class_155.method_16673().comp_4025();
    }
}
