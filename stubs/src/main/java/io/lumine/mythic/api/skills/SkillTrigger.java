// Stand-in for a MythicMobs skill trigger kind.
package io.lumine.mythic.api.skills;

public class SkillTrigger {
    private final String name;

    public SkillTrigger(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
