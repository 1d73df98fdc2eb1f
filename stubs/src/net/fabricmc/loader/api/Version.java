package net.fabricmc.loader.api;

/** Stand-in for Fabric Loader's Version: a mod's version as fabric.mod.json gives it. */
public interface Version {
    String getFriendlyString();
}
