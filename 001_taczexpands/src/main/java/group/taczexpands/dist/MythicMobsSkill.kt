/*
 * Runs a named MythicMobs skill on each target a selector finds. createResult must come first: it
 * wraps the caster selector, or a fallback built from the context, and apply reads it back from
 * the result to pick targets, fill placeholders in the parameters per target, and hand each call
 * to SkillInvoker.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * MythicMobs技能执行器
 */
@Serializable
@SerialName("MythicMobsSkill")
data class MythicMobsSkill(
    val name: String,
    val caster: Selector? = null,
    val parameters: Map<String, String>? = null,
    val args: List<String>? = null,
    override val delay: Int? = null
) : SkillExecutor {
    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult {
        return SelectorHolder(TargetSelectorFactory.createWithFallback(caster, context))
    }

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val targets = result.selector().selectTargets(context)
        
        // With Bukkit or MythicMobs absent, every target is skipped, so no skill runs.
        for (target in targets) {
            // 在循环内部检测环境
            if (!BukkitDetector.isBukkitAvailable() || !MythicMobsDetector.hasMythicMobs()) {
                // 当检测不到Bukkit或MythicMobs时，什么都不做
                continue
            }
            
            // 替换参数中的占位符
            val replacedParams = parameters?.mapNotNull { (key, value) ->
                val replacedKey = PlaceholderEvaluator.replacePlaceholders(key, args, context, target) ?: return@mapNotNull null
                // A key or value whose replacement yields null drops the whole pair; if two keys
                // resolve to the same text, toMap keeps the later one.
                val replacedValue = PlaceholderEvaluator.replacePlaceholders(value, args, context, target) ?: return@mapNotNull null
                replacedKey to replacedValue
            }?.toMap()?.toMutableMap()
            
            // 执行MythicMobs技能
            val player = context.player
            // When parameters is null, null is passed on rather than an empty map.
            SkillInvoker.executeSkill(name, target, player, replacedParams)
        }
    }
    
    companion object {
        /**
         * Sample instance with no caster, so createResult hands createWithFallback a null caster.
         */
        val example = MythicMobsSkill(
            name = StringCipher.decrypt("", longArrayOf()),
			caster = null
        )
    }
}
