package net.minecraft;

/** Stand-in helper: a screen of the game that this stand-in leaves empty; closing it returns to its parent. */
public abstract class PlainScreen extends class_437 {
    private final class_437 parent;

    protected PlainScreen(String title, class_437 parent) {
        super(class_2561.method_43470(title));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
