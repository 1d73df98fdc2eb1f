package net.minecraft;

/** Stand-in for Minecraft's Element: something on a screen that can take a click. */
public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }
}
