/*
 * Runs the SkillRuleChecks methods, each a skill rule written as players write it, as JUnit tests
 * that share the game and the printed lines StartedGame sets up once for the class.
 */
package group.taczexpands.example;

import org.junit.jupiter.api.Test;

/** Skills as players write them: bad skills stay alone, gun and lore rules, reloading, condition modes, TARGET counted once, zoom/crawl/inspect, HasItem. */
class SkillRulesTest extends StartedGame {
    /**
     * Only names the checks class; a failed assertion still carries the printed lines through the
     * inherited check.
     */
    private static void check(String method) throws Throwable {
        check("SkillRuleChecks", method);
    }

    @Test void aBadSkillLeavesTheOthersAndTheHousekeeping() throws Throwable { check("badSkillsStayAlone"); }
    @Test void loreRulesAndTheSwitchToRegex() throws Throwable { check("gunAndLoreRules"); }
    @Test void chanceOneRunsSometimes() throws Throwable { check("chance"); }
    @Test void clearWeatherFailsInRain() throws Throwable { check("clearWeather"); }
    @Test void reloadingHoldsWhileTheReloadLasts() throws Throwable { check("reloading"); }
    @Test void conditionModeNumbersNameConditions() throws Throwable { check("conditionModeNumbers"); }
    @Test void delayedTargetActionHitsOnce() throws Throwable { check("delayedTargetHitsOnce"); }
    @Test void zoomCrawlAndInspectFireTheirSkills() throws Throwable { check("zoomCrawlInspect"); }
    @Test void hasItemCountsTheInventory() throws Throwable { check("hasItem"); }
}
