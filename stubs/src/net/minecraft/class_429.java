package net.minecraft;

/** Stand-in for Minecraft's OptionsScreen: a plain screen over the game options. */
public class class_429 extends PlainScreen {
    public final class_315 options;

    public class_429(class_437 parent, class_315 options) {
        super("Options", parent);
        this.options = options;
    }
}
