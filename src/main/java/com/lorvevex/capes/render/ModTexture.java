package com.lorvevex.capes.render;

import com.lorvevex.capes.LorvevexCapes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

/**
 * The mod's own textures: images bundled in the jar, loaded on first use, and images painted or
 * fetched at run time. Both must be registered on the render thread.
 */
@Environment(EnvType.CLIENT)
public final class ModTexture {
    /** Whether each bundled texture could be drawn; a failure is remembered, so it is read once. */
    private static final Map<class_2960, Boolean> BUNDLED = new HashMap<>();

    private ModTexture() {
    }

    /** Loads /assets/lorvevex-capes/{@code jarPath} as {@code id} once; true when it can be drawn. */
    public static boolean ensure(class_2960 id, String jarPath) {
        Boolean known = BUNDLED.get(id);
        if (known != null) {
            return known;
        }
        boolean loaded = false;
        try (InputStream in = ModTexture.class.getResourceAsStream("/assets/lorvevex-capes/" + jarPath)) {
            if (in == null) {
                throw new IOException(jarPath + " is missing from the jar");
            }
            loaded = register(id, class_1011.method_4309(in));
        } catch (IOException error) {
            LorvevexCapes.LOGGER.error("Lorvevex texture {} could not be loaded", jarPath, error);
        }
        BUNDLED.put(id, loaded);
        return loaded;
    }

    /** Registers {@code image} as the texture {@code id}; false when the game refuses it. */
    public static boolean register(class_2960 id, class_1011 image) {
        try {
            class_310.method_1551().method_1531().method_4616(id, new class_1043(image));
            return true;
        } catch (RuntimeException error) {
            LorvevexCapes.LOGGER.error("Lorvevex texture {} could not be registered", id, error);
            return false;
        }
    }
}
