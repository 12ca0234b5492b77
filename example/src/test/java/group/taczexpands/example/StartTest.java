package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The start: the mod is constructed, set up and started in the stand-in game as the loader does it. */
class StartTest {
    @Test
    void serverStartSetsConfigFolderAndReloads() throws Throwable {
        List<String> out = new ArrayList<>();
        Host host = new Host(out::add).start();
        host.run("group.taczexpands.example.game.StartChecks", "configFolderSet");
        assertFalse(out.stream().anyMatch(l -> l.startsWith("[error] server started")), String.join("\n", out));
    }
}
