// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's TextureManager: textures by id, registered on the render thread only. */
public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();
    private final Thread renderThread = Thread.currentThread();

    public void method_4616(class_2960 id, class_1043 texture) {
        if (Thread.currentThread() != renderThread) {
            throw new IllegalStateException("Rendersystem called from wrong thread");
        }
        textures.put(id, texture);
    }

    public class_1043 method_4619(class_2960 id) {
        return textures.get(id);
    }
}
