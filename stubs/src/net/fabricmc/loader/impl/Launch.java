// Stand-in for Fabric Loader (see README.md), not the real one.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader's launcher: reads every fabric.mod.json on the class path, applies the
 * mods' mixin configs to the game stand-in with the real Mixin library, calls their client
 * entrypoints, then starts the game stand-in with the given arguments.
 */
public final class Launch {
    private static boolean booted;

    private Launch() {
    }

    public static void main(String[] args) throws Exception {
        boot();
        Class.forName("net.minecraft.client.main.Main", true, ClassLoader.getSystemClassLoader())
            .getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Once per JVM: the first game or mod class to load calls it too. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        if (!(loader instanceof GameClassLoader)) {
            throw new IllegalStateException("Start the JVM with -Djava.system.class.loader=" + GameClassLoader.class.getName());
        }
        try {
            List<JsonObject> mods = new ArrayList<>();
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    FabricLoader.getInstance().add(mod.get("id").getAsString(), mod.get("version").getAsString());
                    mods.add(mod);
                }
            }
            MixinBootstrap.init();
            for (JsonObject mod : mods) {
                for (JsonElement config : mod.getAsJsonArray("mixins")) {
                    Mixins.addConfiguration(config.getAsString());
                }
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            for (JsonObject mod : mods) {
                for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                    ((ClientModInitializer) Class.forName(entrypoint.getAsString(), true, loader)
                        .getDeclaredConstructor().newInstance()).onInitializeClient();
                }
            }
        } catch (Exception error) {
            throw new IllegalStateException("The mods could not be loaded", error);
        }
    }
}
