package com.lorvevex.capes.account;

import com.lorvevex.capes.LorvevexCapes;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The Lorvevex launcher that started the game, over its small HTTP interface. The launcher sets the
 * system property {@code lorvevex.launcher} to its base address.
 */
@Environment(EnvType.CLIENT)
public final class LauncherBridge {
    private static final String PROPERTY = "lorvevex.launcher";
    private static final Duration TIMEOUT = Duration.ofSeconds(5);
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(TIMEOUT).build();

    private LauncherBridge() {
    }

    /** An account the launcher holds. */
    @Environment(EnvType.CLIENT)
    public record Known(String id, String name) {
    }

    /** What the launcher hands over to play as an account. */
    @Environment(EnvType.CLIENT)
    public record Granted(String name, UUID uuid, String accessToken) {
    }

    /** Whether the game was started from the launcher. Called every frame, so no I/O. */
    public static boolean available() {
        return System.getProperty(PROPERTY) != null;
    }

    /** The launcher's accounts, one {@code id<TAB>name} line each; none when it can't be asked. */
    public static List<Known> accounts() {
        HttpResponse<String> response = send(request("/accounts").GET(), HttpResponse.BodyHandlers.ofString());
        List<Known> known = new ArrayList<>();
        if (response == null || response.statusCode() != 200) {
            return known;
        }
        for (String line : response.body().split("\n")) {
            String[] parts = line.split("\t");
            if (parts.length == 2) {
                known.add(new Known(parts[0], parts[1]));
            }
        }
        return known;
    }

    /**
     * Asks to play as the account {@code id}. Null when the launcher refuses (403: the account needs
     * signing in again there), answers anything else, or can't be reached.
     */
    public static Granted grant(String id) {
        HttpResponse<String> response = send(request("/grant").POST(HttpRequest.BodyPublishers.ofString(id)),
            HttpResponse.BodyHandlers.ofString());
        if (response == null || response.statusCode() != 200) {
            return null;
        }
        String[] parts = response.body().trim().split("\t");
        try {
            return parts.length == 3 ? new Granted(parts[0], UUID.fromString(parts[1]), parts[2]) : null;
        } catch (IllegalArgumentException error) {
            return null;
        }
    }

    /** The PNG of the wearer's Lorvevex cape, or null for a player without one. */
    public static byte[] cape(UUID wearer) {
        HttpResponse<byte[]> response = send(request("/capes/" + wearer + ".png").GET(), HttpResponse.BodyHandlers.ofByteArray());
        return response == null || response.statusCode() != 200 ? null : response.body();
    }

    private static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(System.getProperty(PROPERTY) + path)).timeout(TIMEOUT);
    }

    private static <T> HttpResponse<T> send(HttpRequest.Builder request, HttpResponse.BodyHandler<T> body) {
        try {
            return HTTP.send(request.build(), body);
        } catch (IOException error) {
            LorvevexCapes.LOGGER.warn("The Lorvevex launcher could not be reached: {}", error.toString());
            return null;
        } catch (InterruptedException error) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
