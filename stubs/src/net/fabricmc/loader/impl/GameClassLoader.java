// Stand-in for Fabric Loader (see README.md), not the real one.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's game class loader. Installed as the system class loader
 * (-Djava.system.class.loader), it defines the game's and the mods' classes itself, child-first,
 * passing their bytes through Mixin's transformer; everything else (the loader stand-in, Mixin,
 * ASM, the libraries and the JDK) comes from the parent.
 */
public final class GameClassLoader extends ClassLoader {
    private static final String[] OWN = {"net.minecraft.", "com.mojang.", "com.lorvevex."};

    static {
        registerAsParallelCapable();
    }

    /** Handed in by Mixin through MixinService.offer. */
    static volatile IMixinTransformer transformer;

    public GameClassLoader(ClassLoader parent) {
        super(parent);
    }

    static boolean own(String name) {
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The untransformed bytes of a class, or null when there is no such class. */
    static byte[] bytes(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!own(name)) {
            return super.loadClass(name, resolve);
        }
        // The first game or mod class to load boots the loader, so no class escapes the mixins.
        if (transformer == null) {
            Launch.boot();
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes;
                try {
                    bytes = bytes(getParent(), name);
                } catch (IOException error) {
                    throw new ClassNotFoundException(name, error);
                }
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) {
                resolveClass(loaded);
            }
            return loaded;
        }
    }
}
