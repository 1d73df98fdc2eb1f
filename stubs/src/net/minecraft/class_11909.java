package net.minecraft;

/** Stand-in for Minecraft's Click: where the pointer was and which button was pressed. */
public record class_11909(double x, double y, int button) {
}
