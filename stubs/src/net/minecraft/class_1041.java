// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Minecraft's Window: an 854x480 framebuffer at GUI scale 2, its title, and the keys
 * the operating system reports held.
 */
public class class_1041 {
    private static final int WIDTH = 854;
    private static final int HEIGHT = 480;
    private static final int SCALE = 2;

    public final long handle = 1L;
    public final Set<Integer> held = new HashSet<>();
    public String title;

    public int method_4495() {
        return SCALE;
    }

    public int scaledWidth() {
        return WIDTH / SCALE;
    }

    public int scaledHeight() {
        return HEIGHT / SCALE;
    }
}
