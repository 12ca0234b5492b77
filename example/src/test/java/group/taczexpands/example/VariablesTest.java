/*
 * Runs the VariableChecks methods as JUnit tests in one started game; for the variable cache it
 * also checks the packets printed in both directions.
 */
package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Variables, expressions, placeholders, saved scores, the client variable cache and the score commands, in the started game. */
class VariablesTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("VariableChecks", method);
    }

    @Test void expressionReadsScores() throws Throwable { check("expression"); }

    @Test void builtinVariableReadsHeldGun() throws Throwable { check("builtinVariable"); }

    @Test void inaccuracyExplosionAndGunDataVariablesReadHeldGun() throws Throwable { check("gunVariables"); }

    @Test void placeholdersTakeEvaluatedArguments() throws Throwable { check("placeholders"); }

    @Test void stringScoresSurviveSaveAndLoad() throws Throwable { check("savedScores"); }

    @Test
    void variableCacheRoundTrip() throws Throwable {
        // Emptied first so that only the cache check's lines are searched.
        OUT.clear();
        check("variableCache");
        // Exact whole-line match: the client must ask the server for variable x.
        assertTrue(OUT.contains("[PLAY_TO_SERVER] VariableRequest name=x"), String.join("\n", OUT));
        // The server must also answer with a VARIABLE sync for key x, printed exactly as written
        // here.
        assertTrue(OUT.contains("[PLAY_TO_CLIENT] SyncPacket type=VARIABLE key=x value="), String.join("\n", OUT));
    }

    @Test void reloadAndMissingScoreCommands() throws Throwable { check("commands"); }
}
