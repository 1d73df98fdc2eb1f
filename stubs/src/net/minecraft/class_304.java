package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: a control and the key bound to it. */
public class class_304 {
    private final class_3675.class_306 key;

    public class_304(int code) {
        this.key = new class_3675.class_306(code);
    }

    public class_3675.class_306 method_1429() {
        return key;
    }
}
