package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** Skills that play, stop and redirect gun animations, play grouped sounds and show display entities on the client. */
class AnimationSoundTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("AnimationSoundChecks", method);
    }

    @Test void skillPlaysRedirectsAndStopsAnAnimation() throws Throwable { check("skillAnimatesTheGun"); }
    @Test void skillPlaysAGroupedSound() throws Throwable { check("skillPlaysGroupedSound"); }
    @Test void customDisplayReachesTheClientRenderer() throws Throwable { check("customDisplayReachesTheRenderer"); }
}
