package com.lorvevex.capes.account;

import com.lorvevex.capes.mixin.ClientSessionAccessor;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.yggdrasil.ProfileResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public final class Accounts {
    /**
     * The cached skin lookup and the profile id it was made for. skin() renews both together, and
     * switchTo clears the lookup.
     */
    private static Supplier<class_8685> skin;
    private static UUID skinFor;

    private Accounts() {
    }

    /** One switchable account as the list shows it. */
    @Environment(EnvType.CLIENT)
    public record Account(String id, String name, boolean active) {
    }

    /** The account this session is playing. */
    public static Account current() {
        class_320 session = class_310.method_1551().method_1548();
        if (session == null) {
            return null;
        }
        UUID uuid = session.method_44717();
        return new Account(uuid == null ? "" : uuid.toString(), session.method_1676(), true);
    }

    /**
     * The signed-in account's skin, or {@code null}. The lookup is kept and only
     * renewed when the signed-in profile changes.
     */
    public static class_8685 skin() {
        class_310 client = class_310.method_1551();
        GameProfile profile = client.method_53462();
        if (profile == null) {
            return null;
        }
        // A new lookup is made when none is kept or the profile id changed. A null skinFor never
        // equals an id, so the first call always looks up.
        if (skin == null || !profile.id().equals(skinFor)) {
            skin = client.method_1582().method_73544(profile, false);
            skinFor = profile.id();
        }
        return skin.get();
    }

    /**
     * These are volatile because the background task writes them while other threads read them.
     */
    private static volatile List<Account> cached;
    private static volatile boolean asking;
    private static long askedAt;
    private static final long CACHE_MS = 5_000;
    /** Counts switches, so a list asked for before the latest switch is never published. */
    private static int switches;

    /**
     * Every account the player can switch to — now and here, so the view never
     * blocks. The asking is renewed on its own, in the background.
     */
    public static List<Account> available() {
        // The list is re-asked at most every CACHE_MS (5 s), not every frame. refresh() zeroes
        // askedAt to force the next ask.
        if (cached == null || System.currentTimeMillis() - askedAt > CACHE_MS) {
            ask();
        }
        if (cached != null) {
            return cached;
        }
        // Until the first background answer lands, or without the launcher, only the playing
        // account is offered. With no session the list is empty.
        Account current = current();
        return current == null ? List.of() : List.of(current);
    }

    /**
     * synchronized plus the asking flag keeps at most one background lookup running at a time.
     */
    private static synchronized void ask() {
        if (asking || !LauncherBridge.available()) {
            return;
        }
        asking = true;
        askedAt = System.currentTimeMillis();
        int asked = switches;
        CompletableFuture.runAsync(() -> {
            try {
                Account current = current();
                ArrayList<Account> accounts = new ArrayList<>();
                for (LauncherBridge.Known known : LauncherBridge.accounts()) {
                    // Active is decided by name alone, so two launcher entries with the playing
                    // name would both be marked active.
                    boolean active = current != null && known.name().equals(current.name());
                    accounts.add(new Account(known.id(), known.name(), active));
                }
                // When the launcher list lacks the playing account, that account is put first so
                // the list always shows it.
                if (accounts.stream().noneMatch(Account::active) && current != null) {
                    accounts.add(0, current);
                }
                // The list is published as an immutable copy so readers never see it half built,
                // and only when no switch came since the ask, as it marks the old account active.
                synchronized (Accounts.class) {
                    if (asked == switches) {
                        cached = List.copyOf(accounts);
                    }
                }
            } finally {
                asking = false;
            }
        });
    }

    /**
     * These are the same two conditions unavailableNote explains, so change both together.
     */
    public static boolean canSwitch() {
        return LauncherBridge.available() && class_310.method_1551().field_1687 == null;
    }

    /** Why switching isn't open right now, one line each, or none when it is. */
    public static List<String> unavailableNote() {
        if (!LauncherBridge.available()) {
            return List.of(
                "Start the game from the Lorvevex launcher",
                "to switch between your accounts here.");
        }
        if (class_310.method_1551().field_1687 != null) {
            return List.of(
                "Servers are told who you are when you join,",
                "so leave the world first to switch account.");
        }
        return List.of();
    }

    /**
     * Takes the launcher's word for the chosen account and lets the game run as if
     * it had logged in as that account.
     */
    public static boolean switchTo(Account account) {
        if (!canSwitch()) {
            return false;
        }
        LauncherBridge.Granted granted = LauncherBridge.grant(account.id());
        // A null grant leaves the current session and profile untouched.
        if (granted == null) {
            return false;
        }
        class_310 client = class_310.method_1551();
        class_320 previous = client.method_1548();
        ClientSessionAccessor access = (ClientSessionAccessor) client;
        // The two optional values are carried over from the previous session. With no previous
        // session they are empty.
        access.lorvevex$setSession(new class_320(
            granted.name(), granted.uuid(), granted.accessToken(),
            previous == null ? Optional.empty() : previous.method_38740(),
            previous == null ? Optional.empty() : previous.method_38741()));
        // The profile future is replaced too, already completed, so readers see the new account at
        // once.
        access.lorvevex$setProfile(CompletableFuture
            .completedFuture(new ProfileResult(
                new GameProfile(granted.uuid(), granted.name()))));
        // Clearing both forces the skin and the account list to be rebuilt for the new account.
        skin = null;
        synchronized (Accounts.class) {
            switches++;
            cached = null;
        }
        return true;
    }

    /**
     * Only the next available() call asks again. The current list is still returned until the
     * answer arrives.
     */
    public static void refresh() {
        askedAt = 0L;
    }
}
