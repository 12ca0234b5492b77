package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** Missiles steered from the client (TV guidance and client prediction) and bullets against the block resistance tables. */
class MissilesTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("MissileChecks", method);
    }

    @Test void tvMissileBindsTheCameraAndFollowsTheMouse() throws Throwable { check("tvMissile"); }
    @Test void bulletBreaksOrStopsAtABlockAsTheTableSays() throws Throwable { check("blockResistance"); }
}
