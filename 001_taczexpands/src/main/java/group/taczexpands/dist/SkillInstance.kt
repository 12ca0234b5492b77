/*
 * The skill is matched by name: each ChainRegistry handler whose config name equals the skill's
 * m_135815_() is triggered with a context for the player nearest the container. spawnSkill runs
 * once, before the first tickSkill.
 */
package group.taczexpands.dist

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel

/**
 * 由展示实体的数据标签读出的技能实例：首个 tick 执行生成技能，每 tick 执行 tick 技能，
 * 到达 endSkillDelay 后执行结束技能并移除实体
 */
class SkillInstance(
    val container: DisplayEntity,
    val spawnSkill: ResourceLocation,
    val tickSkill: ResourceLocation,
    val endSkill: ResourceLocation?,
    val endSkillTimer: String?,
    val endSkillDelay: Int
) {
    private var age = 0

    fun tick() {
        // age is incremented after the check, so it is already 1 when the end check first runs.
        // With endSkillDelay 1 the end skill runs on the first tick; with 20 it runs on the
        // twentieth.
        if (age++ == 0) run(spawnSkill)
        run(tickSkill)
        if (endSkill != null && age >= endSkillDelay) {
            run(endSkill)
            container.m_146870_()
        }
    }

    // 以离实体最近的玩家为上下文执行同名技能
    private fun run(skill: ResourceLocation) {
        val level = container.m_9236_() as? ServerLevel ?: return
        // Picks the player with the smallest m_20280_ to the container. With no players in the
        // level, or a level that is not a ServerLevel, nothing runs.
        val player = level.m_6907_().minByOrNull { it.m_20280_(container) } ?: return
        // All handler lists are searched, so every handler that shares the name fires.
        ChainRegistry.getHandlers().values.flatten()
            .filter { it.config.name == skill.m_135815_() }
            .forEach { it.onTrigger(PlayerEventContext(player)) }
    }
}
