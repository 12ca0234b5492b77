package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** The server's cancels refused on the client, missiles holding fire until locked, camera shake, the gamma boost. */
class ClientCancelsTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("ClientCancelChecks", method);
    }

    @Test void cancelsRunTheirTicks() throws Throwable { check("cancelsRunTheirTicks"); }
    @Test void missileHoldsFireUntilLocked() throws Throwable { check("missileHoldsFireUntilLocked"); }
    @Test void shakeTurnsTheCamera() throws Throwable { check("shakeTurnsTheCamera"); }
    @Test void gammaBoostRaisesGamma() throws Throwable { check("gammaBoostRaisesGamma"); }
}
