// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's OrderedRenderCommandQueue: keeps the frame's draws until the frame runs them. */
public class class_11659 {
    public final List<Command> commands = new ArrayList<>();

    /** A custom draw, with the transform it was submitted under. */
    public void method_73483(class_4587 matrices, class_1921 layer, class_11661 renderer) {
        commands.add(new Command(matrices.method_23760().copy(), layer, renderer));
    }

    /** Stand-in for OrderedRenderCommandQueue.Custom: writes vertices for one draw. */
    @FunctionalInterface
    public interface class_11661 {
        void render(class_4587.class_4665 entry, class_4588 buffer);
    }

    public record Command(class_4587.class_4665 entry, class_1921 layer, class_11661 renderer) {
    }
}
