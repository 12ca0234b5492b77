package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Skills loaded from the config folder, bound, fired, gated and cancelled in the started game. */
class SkillsTest {
    private static final List<String> out = new ArrayList<>();
    private static Host host;

    @BeforeAll
    static void start() throws Exception {
        host = new Host(out::add).start();
    }

    private static void check(String method) throws Throwable {
        host.run("group.taczexpands.example.game.SkillChecks", method);
    }

    @Test void loadsSkillsChainsConditionsAndSkipsErrors() throws Throwable { check("loadsSkillsChainsConditionsAndSkipsErrors"); }
    @Test void bindsSkillsToGunsFromData() throws Throwable { check("bindsSkillsToGunsFromData"); }
    @Test void firesOnTickAndRepeatsLater() throws Throwable { check("firesOnTickAndRepeatsLater"); }
    @Test void firesOnHitWithConditionAndTargetSelector() throws Throwable { check("firesOnHitWithConditionAndTargetSelector"); }
    @Test void gating() throws Throwable { check("gating"); }
    @Test void signals() throws Throwable { check("signals"); }
    @Test void selectors() throws Throwable { check("selectors"); }

    @Test
    void cancelsActionsAndTellsTheClient() throws Throwable {
        out.clear();
        check("cancelsActions");
        assertTrue(out.stream().anyMatch(l -> l.contains("ActionPacket") && l.contains("Sprint")), String.join("\n", out));
    }
}
