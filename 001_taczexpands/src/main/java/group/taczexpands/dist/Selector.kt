/*
 * A serializable selector config whose defaults give a SELF selector with no parameters, no
 * variables, no source and caching off. source nests another Selector of the same shape.
 * createDefault and createFallback return equal values, because SELF is also the default type.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * 目标选择器配置：类别 + 参数（limit、radius、type 等），运行时由 TargetSelector 解析
 */
@Serializable
data class Selector(
    val type: EffectCategory = EffectCategory.SELF,
    val parameters: Map<String, String> = emptyMap(),
    val variables: List<String>? = null,
    val source: Selector? = null,
    val cache: Boolean = false
) {
    fun category(): EffectCategory = type
    fun parameters(): Map<String, String> = parameters
    fun variables(): List<String>? = variables
    fun sourceSelector(): Selector? = source
    fun shouldCache(): Boolean = cache

    companion object {
        fun createDefault(): Selector = Selector()
        fun createFallback(): Selector = Selector(EffectCategory.SELF)
    }
}

@Serializable
enum class EffectCategory {
    NULL, SELF, ENTITY, TARGET, BULLET, RAYCAST
}
