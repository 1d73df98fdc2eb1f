package net.minecraft;

/** Stand-in for Minecraft's Camera: placed at the focused entity's eyes and looking its way, each frame. */
public class class_4184 {
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
                             float tickDelta) {
        // thirdPerson and inverseView are ignored, so the camera always sits at the eyes;
        // Minecraft pulls it back in third person.
        method_19325(focusedEntity.method_36454(), focusedEntity.method_36455());
        double eyeHeight = focusedEntity.method_33571().field_1351 - focusedEntity.method_23318();
        method_19327(
            lerp(tickDelta, focusedEntity.field_6014, focusedEntity.method_23317()),
            lerp(tickDelta, focusedEntity.field_6036, focusedEntity.method_23318()) + eyeHeight,
            lerp(tickDelta, focusedEntity.field_5969, focusedEntity.method_23321()));
    }

    private static double lerp(float delta, double last, double now) {
        return last + (now - last) * delta;
    }

    protected void method_19327(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    protected void method_19325(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public class_243 method_19326() {
        return new class_243(x, y, z);
    }

    public float method_19330() {
        return yaw;
    }

    public float method_19329() {
        return pitch;
    }
}
