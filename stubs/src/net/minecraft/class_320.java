// Stand-in for Minecraft (see README.md), not the real one.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

/** Stand-in for Minecraft's Session: who the game plays as. */
public class class_320 {
    private final String username;
    private final UUID uuid;
    private final String accessToken;
    private final Optional<String> xuid;
    private final Optional<String> clientId;

    public class_320(String username, UUID uuid, String accessToken, Optional<String> xuid, Optional<String> clientId) {
        this.username = username;
        this.uuid = uuid;
        this.accessToken = accessToken;
        this.xuid = xuid;
        this.clientId = clientId;
    }

    public UUID method_44717() {
        return uuid;
    }

    public String method_1676() {
        return username;
    }

    public Optional<String> method_38740() {
        return xuid;
    }

    public Optional<String> method_38741() {
        return clientId;
    }
}
