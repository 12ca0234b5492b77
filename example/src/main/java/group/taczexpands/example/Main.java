package group.taczexpands.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The console: starts the Host and runs typed lines. "/…" goes to the server's dispatcher as the player; words:
 * equip &lt;gunId&gt;, shoot, hit, reload, aim on|off, switchammo [sector], key &lt;name&gt;, summon, tick N, quit.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        Host host = new Host(System.out::println).start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("ready: /<command> or equip <gunId>, shoot, hit, reload, aim on|off, switchammo, key <name>, summon, tick N, quit");
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            host.act(line.trim());
        }
        System.exit(0);
    }
}
