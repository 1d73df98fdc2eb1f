package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

/** Stand-in for Fabric Loader's ModMetadata: what fabric.mod.json says of a mod. */
public interface ModMetadata {
    Version getVersion();
}
