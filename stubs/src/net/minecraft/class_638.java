// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ClientWorld: the players the client knows of. */
public class class_638 extends class_1937 {
    private final List<class_742> players = new ArrayList<>();

    public List<class_742> method_18456() {
        return players;
    }
}
