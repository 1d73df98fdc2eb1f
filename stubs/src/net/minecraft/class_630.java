package net.minecraft;

/** Stand-in for Minecraft's ModelPart: a pivot in model pixels and rotation angles in radians. */
public class class_630 {
    public float field_3657;
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
}
