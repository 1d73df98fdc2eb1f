package net.minecraft;

/** Stand-in for Minecraft's TextRenderer: the vanilla font, handed to the draw calls that use it. */
public class class_327 {
}
