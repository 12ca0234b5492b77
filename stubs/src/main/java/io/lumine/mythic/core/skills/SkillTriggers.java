// Stand-in for MythicMobs' skill trigger constants.
package io.lumine.mythic.core.skills;

import io.lumine.mythic.api.skills.SkillTrigger;

public final class SkillTriggers {
    public static final SkillTrigger API = new SkillTrigger("API");

    private SkillTriggers() {}
}
