package com.lorvevex.capes.render;

import com.lorvevex.capes.LorvevexCapes;
import com.lorvevex.capes.account.LauncherBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_2960;

/**
 * Lorvevex capes by wearer. The launcher is asked once per wearer, in the background; the image it
 * answers with is registered on the render thread, the next time that wearer is drawn.
 */
@Environment(EnvType.CLIENT)
public final class CapeTextures {
    private static final Set<UUID> ASKED = ConcurrentHashMap.newKeySet();
    /** Fetched images waiting for the render thread. */
    private static final Map<UUID, class_1011> FETCHED = new ConcurrentHashMap<>();
    private static final Map<UUID, class_2960> READY = new ConcurrentHashMap<>();

    private CapeTextures() {
    }

    /** The wearer's cape texture, or null until it is there, and for wearers without a Lorvevex cape. */
    public static class_2960 get(UUID wearer) {
        class_2960 ready = READY.get(wearer);
        if (ready != null) {
            return ready;
        }
        class_1011 image = FETCHED.remove(wearer);
        if (image != null) {
            class_2960 id = class_2960.method_60655(LorvevexCapes.MOD_ID, "capes/" + wearer);
            if (ModTexture.register(id, image)) {
                READY.put(wearer, id);
                return id;
            }
            return null;
        }
        if (LauncherBridge.available() && ASKED.add(wearer)) {
            CompletableFuture.runAsync(() -> fetch(wearer));
        }
        return null;
    }

    private static void fetch(UUID wearer) {
        byte[] png = LauncherBridge.cape(wearer);
        if (png == null) {
            return;
        }
        try {
            FETCHED.put(wearer, class_1011.method_4309(new ByteArrayInputStream(png)));
        } catch (IOException error) {
            LorvevexCapes.LOGGER.warn("The cape of {} is not a PNG image", wearer, error);
        }
    }
}
