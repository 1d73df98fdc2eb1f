/*
 * Starts the game once and checks three things: the version of the loaded mod, that each client
 * mixin listed in the mixin config was applied, and the window title.
 */
package com.lorvevex.capes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

class StartTest {
    @Test
    void startLoadsTheModAppliesEveryMixinAndTitlesTheWindow() throws Exception {
        Game.start("--username", "Ada");
        // Runs a short session first: playing, spawning a second player, rendering, pressing a
        // key, looking, ticking and leaving. This loads the classes the mixins target and runs
        // their hooks before the applied mixins are counted.
        Game.run("play", "spawn 11111111-2222-3333-4444-555555555555 Bob", "render", "key 65", "look 1 1", "tick", "leave");

        assertEquals("1.0.0", FabricLoader.getInstance().getModContainer(LorvevexCapes.MOD_ID).orElseThrow()
            .getMetadata().getVersion().getFriendlyString());
        JsonObject config = JsonParser.parseReader(new InputStreamReader(
            getClass().getResourceAsStream("/lorvevex-capes.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // Mixin records a mixin as applied on the mixin's own class info.
        Set<String> listed = new TreeSet<>();
        Set<String> applied = new TreeSet<>();
        for (JsonElement mixin : config.getAsJsonArray("client")) {
            // Joining the config's package with each entry gives the mixin's dotted class name.
            // The lookup below wants that name with slashes.
            String name = config.get("package").getAsString() + "." + mixin.getAsString();
            listed.add(name);
            for (IMixinInfo info : Mixins.getMixinsForClass(name.replace('.', '/'))) {
                applied.add(info.getClassName());
            }
        }
        // Equal sets mean every listed mixin was applied. A mixin that never applied would leave
        // applied one name short.
        assertEquals(listed, applied);
        assertEquals("Lorvevex Client 1.0.0 (1.21.11)\n", Game.run("title"));
    }
}
