package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** Skills that play, stop and redirect gun animations, and play grouped sounds on the client. */
class AnimationSoundTest extends StartedGame {
    private static void check(String method) throws Throwable {
        check("AnimationSoundChecks", method);
    }

    @Test void skillPlaysRedirectsAndStopsAnAnimation() throws Throwable { check("skillAnimatesTheGun"); }
    @Test void skillPlaysAGroupedSound() throws Throwable { check("skillPlaysGroupedSound"); }
}
