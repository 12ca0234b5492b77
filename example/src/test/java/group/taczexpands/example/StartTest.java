package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import org.junit.jupiter.api.Test;

/** The start: the mod is constructed, set up and started in the stand-in game as the loader does it. */
class StartTest extends StartedGame {
    @Test
    void startBuildsModMainAloneAndReloads() throws Throwable {
        check("StartChecks", "configFolderSet");
        assertEquals(List.of("[mod] taczexpands: group.taczexpands.dist.ModMain"),
                OUT.stream().filter(l -> l.startsWith("[mod]") || l.startsWith("[error] @Mod")).toList());
        // the server start's reload makes the first native call: the library is loaded by then
        assertFalse(OUT.stream().anyMatch(l -> l.startsWith("[error] server started")), String.join("\n", OUT));
    }

    @Test
    void mixinsOfTheManifestApply() throws Throwable {
        check("StartChecks", "manifestMixinsApplied");
    }

    @Test
    void missileFliesWithItsDataDefined() throws Throwable {
        int from = OUT.size();
        check("StartChecks", "missileFlies");
        List<String> lines = OUT.subList(from, OUT.size());
        assertFalse(lines.stream().anyMatch(l -> l.startsWith("[error]")) || !String.join("\n", lines).contains("EntityKineticBullet"), String.join("\n", lines));
    }
}
