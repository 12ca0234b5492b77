package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/** The start: the mod is constructed, set up and started in the stand-in game as the loader does it. */
class StartTest extends StartedGame {
    @Test
    void serverStartSetsConfigFolderAndReloads() throws Throwable {
        check("StartChecks", "configFolderSet");
        assertFalse(OUT.stream().anyMatch(l -> l.startsWith("[error] server started")), String.join("\n", OUT));
    }
}
