package group.taczexpands.example;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;

/** A test class's started game: one Host a class (a JVM a class), the lines it printed, its checks run inside the loader. */
abstract class StartedGame {
    static final List<String> OUT = new ArrayList<>();
    static Host host;

    @BeforeAll
    static void start() throws Exception {
        host = new Host(OUT::add).start();
    }

    /** Runs group.taczexpands.example.game.checks.method(Game); a failed assertion shows the lines printed. */
    static void check(String checks, String method) throws Throwable {
        try {
            host.run("group.taczexpands.example.game." + checks, method);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + String.join("\n", OUT), e);
        }
    }
}
