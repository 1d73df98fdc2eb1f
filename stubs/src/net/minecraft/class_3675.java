package net.minecraft;

/** Stand-in for Minecraft's InputUtil: key codes and whether a key is held in the window. */
public final class class_3675 {
    public static final class_306 field_16237 = new class_306(-1);

    private class_3675() {
    }

    public static boolean method_15987(class_1041 window, int code) {
        return window.held.contains(code);
    }

    /** Stand-in for InputUtil.Key: one key's code. */
    public static final class class_306 {
        private final int code;

        public class_306(int code) {
            this.code = code;
        }

        public int method_1444() {
            return code;
        }
    }
}
