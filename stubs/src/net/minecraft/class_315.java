package net.minecraft;

/** Stand-in for Minecraft's GameOptions: the movement key bindings, at their default keys. */
public class class_315 {
    public final class_304 field_1894 = new class_304(87);
    public final class_304 field_1881 = new class_304(83);
    public final class_304 field_1913 = new class_304(65);
    public final class_304 field_1849 = new class_304(68);
    public final class_304 field_1903 = new class_304(32);
    public final class_304 field_1832 = new class_304(340);
    public final class_304 field_1867 = new class_304(341);
}
