// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's NarrationMessageBuilder: the lines a screen reader would say. */
public class class_6382 {
    public final List<String> lines = new ArrayList<>();
}
