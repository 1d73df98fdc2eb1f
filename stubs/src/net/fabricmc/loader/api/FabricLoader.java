// Stand-in for Fabric Loader (see README.md), not the real one.
package net.fabricmc.loader.api;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Fabric Loader's FabricLoader: the mods the stand-in launcher has loaded, by id. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    /** Called by the stand-in launcher for each fabric.mod.json it reads. */
    public void add(String id, String version) {
        mods.put(id, () -> () -> () -> version);
    }
}
