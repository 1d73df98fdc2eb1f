package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's Entity: a position with last tick's, a motion per tick, and a look. */
public class class_1297 {
    /**
     * Eye height is fixed at 1.62 for every entity here, whereas Minecraft takes it from the
     * entity's current pose and size.
     */
    private static final double EYE_HEIGHT = 1.62D;

    private final UUID uuid;
    public double field_6014;
    public double field_6036;
    public double field_5969;
    private double x;
    private double y;
    private double z;
    public class_243 velocity = new class_243(0.0D, 0.0D, 0.0D);
    private float yaw;
    private float pitch;

    public class_1297(UUID uuid, double x, double y, double z) {
        this.uuid = uuid;
        this.x = this.field_6014 = x;
        this.y = this.field_6036 = y;
        this.z = this.field_5969 = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public class_243 method_33571() {
        return new class_243(x, y + EYE_HEIGHT, z);
    }

    /** A mouse turn: 0.15 degrees per unit, pitch held within straight up and down. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        yaw += (float) cursorDeltaX * 0.15F;
        pitch = class_3532.method_15363(pitch + (float) cursorDeltaY * 0.15F, -90.0F, 90.0F);
    }

    public void tick() {
        field_6014 = x;
        field_6036 = y;
        field_5969 = z;
        x += velocity.field_1352;
        y += velocity.field_1351;
        z += velocity.field_1350;
    }
}
