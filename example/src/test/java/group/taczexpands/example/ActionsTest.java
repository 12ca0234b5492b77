/*
 * Runs each ActionChecks skill-action check as its own JUnit test against the game StartedGame
 * starts once for the class, so all twelve share one host and one list of printed lines.
 */
package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** The first commit's skill actions, fired from skills in the config folder (see ActionChecks for the two that cannot run). */
class ActionsTest extends StartedGame {
    /**
     * Names only the checks class; the inherited two-argument check adds the package prefix and,
     * when an assertion fails, appends the lines in OUT to the message.
     */
    private static void check(String method) throws Throwable {
        check("ActionChecks", method);
    }

    @Test void hurtAndIgnite() throws Throwable { check("hurtAndIgnite"); }
    @Test void summon() throws Throwable { check("summon"); }
    @Test void runCommand() throws Throwable { check("runCommand"); }
    @Test void particleEmitter() throws Throwable { check("particleEmitter"); }
    @Test void flashEmitter() throws Throwable { check("flashEmitter"); }
    @Test void message() throws Throwable { check("message"); }
    @Test void customDisplay() throws Throwable { check("customDisplay"); }
    @Test void invalidateCache() throws Throwable { check("invalidateCache"); }
    @Test void sudoAndForceFire() throws Throwable { check("sudoAndForceFire"); }
    @Test void setAmmoType() throws Throwable { check("setAmmoType"); }
    @Test void triggerSignal() throws Throwable { check("triggerSignal"); }
    @Test void chainAndBranch() throws Throwable { check("chainAndBranch"); }
}
