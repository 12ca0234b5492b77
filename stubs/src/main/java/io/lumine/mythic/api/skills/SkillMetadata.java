// Stand-in for the data a MythicMobs skill runs with.
package io.lumine.mythic.api.skills;

import io.lumine.mythic.api.adapters.AbstractEntity;
import java.util.Map;

public interface SkillMetadata {
    SkillTrigger getCause();

    SkillCaster getCaster();

    AbstractEntity getTrigger();

    Map<String, String> getParameters();
}
