package net.minecraft;

/** Stand-in for Minecraft's Keyboard: key events from the window; Escape closes the open screen. */
public class class_309 {
    private static final int ESCAPE = 256;

    public void method_1466(long window, int action, class_11908 input) {
        class_310 client = class_310.method_1551();
        if (action == 1 && input.comp_4795() == ESCAPE && client.field_1755 != null) {
            client.field_1755.method_25419();
        }
    }
}
