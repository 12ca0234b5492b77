/*
 * Runs the SkillChecks methods as JUnit tests in the class's one started game; only the cancel
 * test also inspects the printed lines after its check.
 */
package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Skills loaded from the config folder, bound, fired, gated and cancelled in the started game. */
class SkillsTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("SkillChecks", method);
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
        // Clearing keeps lines from earlier tests in this class from satisfying the search below.
        OUT.clear();
        check("cancelsActions");
        // A single line must contain both ActionPacket and Sprint; the two words on separate lines
        // do not pass.
        assertTrue(OUT.stream().anyMatch(l -> l.contains("ActionPacket") && l.contains("Sprint")), String.join("\n", OUT));
    }
}
