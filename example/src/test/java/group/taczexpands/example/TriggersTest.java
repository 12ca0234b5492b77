package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** The triggers no other test raises, each raised once from the start's words, keys or bullets. */
class TriggersTest extends StartedGame {
    @Test void eachFiresOnce() throws Throwable { check("TriggerChecks", "eachFiresOnce"); }
}
