package net.minecraft;

/** Stand-in for Minecraft's KeyInput: a key code, its scancode and the modifier bits. */
public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
