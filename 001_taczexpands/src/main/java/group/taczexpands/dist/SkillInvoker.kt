/*
 * Runs a named MythicMobs skill with one Minecraft entity as the caster and another as the target,
 * adapting both through their Bukkit forms.
 */
package group.taczexpands.dist

import io.lumine.mythic.bukkit.BukkitAdapter
import io.lumine.mythic.bukkit.MythicBukkit
import io.lumine.mythic.core.skills.SkillMetadataImpl
import io.lumine.mythic.core.skills.SkillTriggers
import kotlin.jvm.optionals.getOrNull
import net.minecraft.world.entity.Entity

object SkillInvoker {
    fun executeSkill(
        skillName: String,
        entity: Entity,
        target: Entity,
        params: MutableMap<String, String>? = null,
    ) {
        val skillManager = MythicBukkit.inst().skillManager
        // An unknown skill name makes the call return quietly without running anything.
        val skill = skillManager.getSkill(skillName).getOrNull() ?: return
        val skillMetadata = SkillMetadataImpl(
            SkillTriggers.API,
            skillManager.getCaster(BukkitAdapter.adapt(entity.asBukkit())),
            BukkitAdapter.adapt(target.asBukkit()),
        )
        // The skill's parameters are set only when a map is given.
        if (params != null) {
            skillMetadata.setParameters(params)
        }
        skill.execute(skillMetadata)
    }
}
