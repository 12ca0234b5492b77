package group.taczexpands.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The console: starts the Host and runs typed lines. "/…" goes to the server's dispatcher as the player; words:
 * equip &lt;gunId&gt;, shoot, hit, reload, aim on|off, zoom, crawl on|off, inspect, switchammo [sector], key &lt;name&gt;, mouse dx dy, summon, tick N, quit.
 * The game folder's config folder holds the example skill (example/config) as a player would have put it there.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        Path data = Host.exampleData(), game = Files.createTempDirectory("taczexpands-game");
        Files.createDirectories(game.resolve("config"));
        try (var skills = Files.list(data.resolveSibling("config"))) {
            for (Path skill : (Iterable<Path>) skills::iterator) Files.copy(skill, game.resolve("config").resolve(skill.getFileName()));
        }
        Host host = new Host(data, game, System.out::println).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: /<command> or equip <gunId>, shoot, hit, reload, aim on|off, zoom, crawl on|off, inspect, switchammo, key <name>, mouse dx dy, summon, tick N, quit");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            if (!line.startsWith("/")) line = line.trim(); // a command goes to the dispatcher as typed: "/ " is not "/"
            System.out.println("> " + line);
            host.act(line);
        }
        System.exit(0);
    }
}
