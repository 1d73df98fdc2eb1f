package net.minecraft;

/** Stand-in for Minecraft's PlayerEntityModel: the body part the cape hangs from. */
public class class_591 {
    public final class_630 field_3391 = new class_630();
}
