// Stand-in for the Lorvevex launcher (see README.md), not the real one.
package stub.launcher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.Launch;

/**
 * Stand-in for the Lorvevex launcher: serves the accounts, sign-in grants and capes of a data folder
 * (accounts.tsv with "id name uuid token" lines, an empty token for an account that needs signing
 * in again, and capes/UUID.png) over HTTP on this machine, then starts the game in this JVM, signed
 * in as its first account, with the system property lorvevex.launcher pointing at it.
 * Arguments: the data folder, then any further game arguments.
 */
public final class LorvevexLauncher {
    private LorvevexLauncher() {
    }

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[0]);
        HttpServer server = serve(folder);
        String[] first = accounts(folder).get(0);
        List<String> game = new ArrayList<>(List.of("--username", first[1], "--uuid", first[2], "--accessToken", first[3]));
        game.addAll(List.of(args).subList(1, args.length));
        try {
            Launch.main(game.toArray(new String[0]));
        } finally {
            server.stop(0);
        }
    }

    /** Starts serving {@code folder} on a free port of 127.0.0.1 and sets lorvevex.launcher to it. */
    public static HttpServer serve(Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/accounts", exchange -> {
            StringBuilder body = new StringBuilder();
            for (String[] account : accounts(folder)) {
                body.append(account[0]).append('\t').append(account[1]).append('\n');
            }
            reply(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/grant", exchange -> {
            String id = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            for (String[] account : accounts(folder)) {
                if (account[0].equals(id)) {
                    byte[] grant = (account[1] + '\t' + account[2] + '\t' + account[3]).getBytes(StandardCharsets.UTF_8);
                    reply(exchange, account[3].isEmpty() ? 403 : 200, account[3].isEmpty() ? new byte[0] : grant);
                    return;
                }
            }
            reply(exchange, 404, new byte[0]);
        });
        server.createContext("/capes/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/capes/".length());
            Path cape = folder.resolve("capes").resolve(name);
            boolean found = name.matches("[0-9a-f-]+\\.png") && Files.isRegularFile(cape);
            reply(exchange, found ? 200 : 404, found ? Files.readAllBytes(cape) : new byte[0]);
        });
        server.start();
        System.setProperty("lorvevex.launcher", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private static List<String[]> accounts(Path folder) throws IOException {
        List<String[]> accounts = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve("accounts.tsv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t", -1);
            if (fields.length == 4) {
                accounts.add(fields);
            }
        }
        return accounts;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
