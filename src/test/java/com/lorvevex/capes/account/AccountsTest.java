/*
 * Tests account switching against a sample launcher served over HTTP. The picker screen lists and
 * switches accounts, and the Accounts list marks the active one. switchTo refuses without a
 * launcher, inside a world, or when the launcher refuses. LauncherBridge answers null or an empty
 * list when it is refused or cannot connect. The launcher runs for the whole class. Its address is
 * read from the lorvevex.launcher property right after serving, so a test that clears or changes
 * the property sets it back.
 */
package com.lorvevex.capes.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvevex.capes.Game;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_310;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.launcher.LorvevexLauncher;

class AccountsTest {
    private static final String ALEX = "5a9a1c52-3f7e-4b5c-9a4e-2d1f0c6b7e81";
    private static final String SAM = "c1d2e3f4-5a6b-4c7d-8e9f-0a1b2c3d4e5f";
    private static HttpServer launcher;
    private static String address;

    @BeforeAll
    static void serve() throws IOException {
        // The sample directory provides accounts with the ids alex, sam and kai and the names
        // Alex, Sam and Kai. Several tests depend on the launcher refusing kai.
        launcher = LorvevexLauncher.serve(Path.of("stubs/launcher-sample"));
        address = System.getProperty("lorvevex.launcher");
    }

    @AfterAll
    static void stop() {
        launcher.stop(0);
    }

    /**
     * Sets the property again before starting, because LauncherBridge reads it on every request.
     * The game then starts as Alex with Alex's UUID and token.
     */
    private static class_310 startAsAlex() {
        System.setProperty("lorvevex.launcher", address);
        return Game.start("--username", "Alex", "--uuid", ALEX, "--accessToken", "alex-token");
    }

    private static List<Accounts.Account> awaitAccounts(int count) throws InterruptedException {
        Accounts.refresh();
        // The list may still be unfilled right after refresh. So this polls up to 100 times, 50 ms
        // apart (5 s in all), until both the count matches and the first entry has a non-empty id.
        for (int i = 0; i < 100 && (Accounts.available().size() != count || Accounts.available().get(0).id().isEmpty()); i++) {
            Thread.sleep(50);
        }
        return Accounts.available();
    }

    @Test
    void pickerListsTheLauncherAccountsSwitchesAndShowsARefusal() throws Exception {
        class_310 client = startAsAlex();
        Game.run("click Alex");
        String screen = Game.until("\"Kai\"", "render", "screen");
        // Alex, the current account, is listed as inactive and the others as active. Each row is
        // 226 by 26 at x 100, and the y is not checked.
        assertTrue(screen.matches("(?s).*\"Alex\" 100 \\d+ 226 26 inactive\n  \"Sam\" 100 \\d+ 226 26 active\n  \"Kai\".*"), screen);
        assertTrue(screen.contains("draw minecraft:skins/" + ALEX + " x1"), screen);

        Game.run("click Sam");
        // Picking Sam replaces the client's account, so both the name and the profile UUID now
        // read Sam's.
        assertEquals("Sam", client.method_1548().method_1676());
        assertEquals(UUID.fromString(SAM), client.method_53462().id());
        screen = Game.until("\"Kai\"", "render", "screen");
        assertTrue(screen.matches("(?s).*\"Alex\" 100 \\d+ 226 26 active\n  \"Sam\" 100 \\d+ 226 26 inactive\n.*"), screen);

        String failure = "That account needs signing in again in the launcher.";
        String frame = Game.run("click Kai", "render");
        assertEquals("Sam", client.method_1548().method_1676());
        // The launcher refuses Kai, so Sam stays current and the refusal note is drawn. The note
        // has 44 characters that are not spaces, so the font texture is expected to be drawn 44
        // times.
        assertTrue(frame.contains("font_regular.png x" + failure.replace(" ", "").length() + "\n"), frame);

        // Done leaves the picker. Sam remains current both in the picker and in the skin that is
        // rendered.
        assertEquals("screen net.minecraft.class_442\n", Game.run("click Done"));
        assertTrue(Game.run("screen").contains("\"Sam\""));
        assertTrue(Game.run("render").contains("draw minecraft:skins/" + SAM + " x1"));
    }

    @Test
    void activeIsMarkedByNameAndAPlayingAccountTheLauncherLacksComesFirst() throws Exception {
        System.setProperty("lorvevex.launcher", address);
        Game.start("--username", "Sam");
        List<Accounts.Account> accounts = awaitAccounts(3);
        // While playing as Sam, only Sam's row among the launcher's three accounts is active.
        assertEquals(List.of(false, true, false), accounts.stream().map(Accounts.Account::active).toList());

        Game.start("--username", "Zed");
        accounts = awaitAccounts(4);
        // The launcher does not hold Zed, so Zed comes first as a fourth, active entry carrying
        // the current account's id. The launcher's three accounts follow in their own order.
        assertEquals(new Accounts.Account(Accounts.current().id(), "Zed", true), accounts.get(0));
        assertEquals(List.of("alex", "sam", "kai"), accounts.stream().skip(1).map(Accounts.Account::id).toList());
    }

    @Test
    void switchToRefusesWithoutALauncherOrInAWorldAndKeepsTheSessionOnARefusal() {
        class_310 client = startAsAlex();
        var session = client.method_1548();
        Accounts.Account sam = new Accounts.Account("sam", "Sam", false);

        // With the property cleared no launcher is known, and switchTo refuses.
        System.clearProperty("lorvevex.launcher");
        assertFalse(Accounts.switchTo(sam));
        System.setProperty("lorvevex.launcher", address);
        Game.run("play");
        // Inside a world switchTo also refuses, and the note gives the reason.
        assertFalse(Accounts.switchTo(sam));
        assertEquals(List.of("Servers are told who you are when you join,", "so leave the world first to switch account."),
            Accounts.unavailableNote());
        Game.run("leave");
        // Out of the world and with the launcher back, kai is still refused by the launcher
        // itself. The session object stays the same one, not merely an equal one.
        assertFalse(Accounts.switchTo(new Accounts.Account("kai", "Kai", false)));
        assertSame(session, client.method_1548());
    }

    @Test
    void bridgeAnswersNullOnARefusalAndOnAnUnreachableLauncher() throws IOException {
        System.setProperty("lorvevex.launcher", address);
        assertNull(LauncherBridge.grant("kai"));
        assertEquals(new LauncherBridge.Granted("Alex", UUID.fromString(ALEX), "alex-token"), LauncherBridge.grant("alex"));
        int closed;
        // Binding to port 0 gets a free port, and closing the socket leaves that port unbound.
        // Requests to it then fail to connect, so grant gives null and accounts gives an empty
        // list.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("lorvevex.launcher", "http://127.0.0.1:" + closed);
        assertNull(LauncherBridge.grant("alex"));
        assertEquals(List.of(), LauncherBridge.accounts());
        System.setProperty("lorvevex.launcher", address);
    }
}
