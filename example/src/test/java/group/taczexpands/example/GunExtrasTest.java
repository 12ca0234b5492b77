/*
 * Runs the GunExtrasChecks methods as JUnit tests in the class's one started game. Two of them
 * also search the printed lines, clearing the shared list first so that only their own check's
 * lines count.
 */
package group.taczexpands.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Gun-pack extras, the laser key, ammo switch, hooks, missiles, emitters, displays and external packs. */
class GunExtrasTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("GunExtrasChecks", method);
    }

    @Test void gunPackExtrasThroughTheMixins() throws Throwable { check("gunPackExtras"); }
    @Test void laserKeyTogglesTheLaser() throws Throwable { check("laserKey"); }
    @Test
    void ammoWheelSwitchesAmmoByTheRules() throws Throwable {
        // Cleared first, because a matching line left by an earlier test in this class would
        // otherwise pass the assertion.
        OUT.clear();
        check("ammoSwitchFromWheel");
        // The wheel must print exactly this line toward the server: List.contains compares whole
        // lines, and a failure shows every printed line.
        assertTrue(OUT.contains("[PLAY_TO_SERVER] AmmoTypeMessage ammoType=example:rifle_ammo"), String.join("\n", OUT));
    }
    @Test void hookBulletHooksABlockUntilReleased() throws Throwable { check("hookOnBlockAndRelease"); }
    @Test
    void skillFiredHookAttachesAndPulls() throws Throwable {
        OUT.clear();
        check("skillFiresHook");
        // Passes if any printed line mentions SetVelocity, a substring match rather than the
        // whole-line match used above.
        assertTrue(OUT.stream().anyMatch(l -> l.contains("SetVelocity")), String.join("\n", OUT));
    }
    @Test void missileTurnsTowardItsTarget() throws Throwable { check("missileSteersToTarget"); }
    @Test void emittersBlockSightWhileBurning() throws Throwable { check("emittersBlockSight"); }
    @Test void displayEntityFollowsItsExpressionsAndDies() throws Throwable { check("displayEntityLife"); }
    @Test void externalPacksRefusedByTheLicence() throws Throwable { check("externalPacksRefused"); }
}
