package net.minecraft;

/** Stand-in for Minecraft's RealmsMainScreen: a plain screen. */
public class class_4325 extends PlainScreen {
    public class_4325(class_437 parent) {
        super("Realms", parent);
    }
}
