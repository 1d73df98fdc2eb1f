package net.minecraft;

/** Stand-in for Minecraft's FeatureRenderer: a layer drawn on top of a player's model. */
public abstract class class_3887 {
    private final class_591 model;

    protected class_3887(class_591 model) {
        this.model = model;
    }

    public class_591 method_17165() {
        return model;
    }
}
