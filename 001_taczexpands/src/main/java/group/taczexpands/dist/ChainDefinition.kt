package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * 动作链文件；ChainRegistry.chains 中同名的条件组（ConditionConfig）并入 conditions
 */
@Serializable
data class ChainDefinition(
    val name: String,
    val actions: List<SkillExecutor>? = null,
    val conditions: List<Condition>? = null
)
