package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint type: what the loader calls once the game's classes can load. */
public interface ClientModInitializer {
    void onInitializeClient();
}
