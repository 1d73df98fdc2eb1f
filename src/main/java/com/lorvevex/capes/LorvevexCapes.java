/*
 * Client entry point for the mod; on start it only logs one line, and its constants are shared
 * with the rest of the code.
 */
package com.lorvevex.capes;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public final class LorvevexCapes implements ClientModInitializer {
    /**
     * The same id is looked up as a literal string in WindowTitleMixin, so the two must change
     * together.
     */
    public static final String MOD_ID = "lorvevex-capes";
    public static final Logger LOGGER = LoggerFactory.getLogger("LorvevexCapes");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Lorvevex capes ready");
    }
}
