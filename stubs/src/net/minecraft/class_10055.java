package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityRenderState: what a frame knows of a player while drawing it. */
public class class_10055 {
    public boolean field_53333;
    public boolean field_53532;
}
