// Stand-in for MythicMobs' skill manager (of the absent plug-in: it knows no skills).
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import io.lumine.mythic.api.skills.Skill;
import io.lumine.mythic.api.skills.SkillCaster;
import java.util.Optional;

public class SkillExecutor {
    public Optional<Skill> getSkill(String name) {
        return Optional.empty();
    }

    public SkillCaster getCaster(AbstractEntity entity) {
        return () -> entity;
    }
}
