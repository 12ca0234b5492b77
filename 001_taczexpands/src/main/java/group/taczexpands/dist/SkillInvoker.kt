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
        val s = MythicBukkit.inst().skillManager
        val skill = s.getSkill(skillName).getOrNull() ?: return
        val skillMetadata = SkillMetadataImpl(
            SkillTriggers.API,
            s.getCaster(BukkitAdapter.adapt(entity.asBukkit())),
            BukkitAdapter.adapt(target.asBukkit()),
        )
        if (params != null) {
            skillMetadata.setParameters(params)
        }
        skill.execute(skillMetadata)
    }
}
