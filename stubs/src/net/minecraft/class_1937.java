package net.minecraft;

/** Stand-in for Minecraft's World. */
public abstract class class_1937 {
}
