package net.minecraft;

/** Stand-in for Minecraft's KeyBinding: a control and the key bound to it. */
public class class_304 {
    protected class_3675.class_306 field_1655;

    public class_304(int code) {
        this.field_1655 = new class_3675.class_306(code);
    }

    /** Binds another key, as the controls screen does. */
    public void method_1422(class_3675.class_306 key) {
        this.field_1655 = key;
    }
}
