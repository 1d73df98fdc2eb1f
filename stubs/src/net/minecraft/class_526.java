package net.minecraft;

/** Stand-in for Minecraft's SelectWorldScreen: a plain screen. */
public class class_526 extends PlainScreen {
    public class_526(class_437 parent) {
        super("Select World", parent);
    }
}
