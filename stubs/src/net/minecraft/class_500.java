package net.minecraft;

/** Stand-in for Minecraft's MultiplayerScreen: a plain screen. */
public class class_500 extends PlainScreen {
    public class_500(class_437 parent) {
        super("Play Multiplayer", parent);
    }
}
