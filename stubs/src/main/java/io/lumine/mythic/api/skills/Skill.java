// Stand-in for a MythicMobs skill.
package io.lumine.mythic.api.skills;

public interface Skill {
    void execute(SkillMetadata data);
}
