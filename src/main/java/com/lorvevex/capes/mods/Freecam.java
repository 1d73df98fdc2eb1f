/*
 * Keeps one shared free-flying camera in static fields: a position, yaw, pitch and velocity held
 * apart from any entity. start copies the position and angles of client.method_1560() and clears
 * velocity, but only when both field_1724 and method_1560() are non-null. While active, each tick
 * call reads the movement bindings, then accelerates, moves and damps the camera, and look turns
 * it from mouse deltas. stop leaves the stored values in place for the getters.
 */
package com.lorvevex.capes.mods;

import com.lorvevex.capes.mixin.KeyBindingAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1041;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3532;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class Freecam {
    /**
     * Velocity added per tick for each held direction; FAST replaces SPEED while the key bound to
     * options.field_1867 is held.
     */
    private static final double SPEED = 0.42D;
    private static final double FAST = 1.15D;
    /**
     * Velocity is multiplied by DRAG after every move, so a held key settles at a step of speed /
     * (1 - DRAG) per tick: 0.42 / 0.28 = 1.5, or about 4.1 with FAST.
     */
    private static final double DRAG = 0.72D;
    private static boolean active;
    private static double x;
    private static double y;
    private static double z;
    private static float yaw;
    private static float pitch;
    private static double velocityX;
    private static double velocityY;
    private static double velocityZ;

    private Freecam() {}

    public static boolean active() {
        return active;
    }

    public static void start() {
        class_310 client = class_310.method_1551();
        // If either is null nothing changes, so a toggle from off leaves freecam off.
        if (client.field_1724 == null || client.method_1560() == null) return;
        class_243 position = client.method_1560().method_33571();
        x = position.field_1352;
        y = position.field_1351;
        z = position.field_1350;
        yaw = client.method_1560().method_36454();
        pitch = client.method_1560().method_36455();
        // Cleared so a new session does not inherit momentum from the last one.
        velocityX = velocityY = velocityZ = 0.0D;
        active = true;
    }

    public static void stop() {
        active = false;
    }

    public static void toggle() {
        if (active) stop(); else start();
    }

    public static double x() { return x; }
    public static double y() { return y; }
    public static double z() { return z; }
    public static float yaw() { return yaw; }
    public static float pitch() { return pitch; }

    public static void look(double deltaX, double deltaY) {
        // Each unit of mouse delta turns 0.15 degrees, so a deltaX of 100 adds 15 to yaw; this
        // runs whether or not freecam is active.
        yaw += (float) deltaX * 0.15F;
        pitch = class_3532.method_15363(pitch + (float) deltaY * 0.15F, -90.0F, 90.0F);
        yaw = class_3532.method_15393(yaw);
    }

    public static void tick() {
        if (!active) return;
        class_310 client = class_310.method_1551();
        class_315 options = client.field_1690;
        class_1041 window = client.method_22683();
        // Opposite keys cancel: holding both forward and back leaves forward at 0.
        double forward = 0.0D;
        double sideways = 0.0D;
        double vertical = 0.0D;
        if (pressed(window, options.field_1894)) forward++;
        if (pressed(window, options.field_1881)) forward--;
        if (pressed(window, options.field_1913)) sideways++;
        if (pressed(window, options.field_1849)) sideways--;
        if (pressed(window, options.field_1903)) vertical++;
        if (pressed(window, options.field_1832)) vertical--;

        double speed = pressed(window, options.field_1867) ? FAST : SPEED;
        double radians = Math.toRadians(yaw);
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        // At yaw 0, sin is 0 and cos is 1, so forward adds along +z and left along +x. A diagonal
        // is not normalised and accelerates about 1.41 times faster.
        velocityX += (forward * -sin + sideways * cos) * speed;
        velocityZ += (forward * cos + sideways * sin) * speed;
        // Vertical movement ignores yaw and pitch.
        velocityY += vertical * speed;
        x += velocityX;
        y += velocityY;
        z += velocityZ;
        // Damping after the move lets a released key coast: a velocity of 1.08 drops to about 0.78
        // the next tick and keeps shrinking by 0.72 per tick.
        velocityX *= DRAG;
        velocityY *= DRAG;
        velocityZ *= DRAG;
    }

    private static boolean pressed(class_1041 window, class_304 binding) {
        // The key the player bound is polled. A key whose code equals field_16237's code counts as
        // not pressed, and the window is not polled for it.
        int key = ((KeyBindingAccessor) binding).lorvevex$boundKey().method_1444();
        return key != class_3675.field_16237.method_1444() && class_3675.method_15987(window, key);
    }
}
