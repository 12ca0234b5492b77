/*
 * A skill action that, for every entity the selector yields, calls m_7311_(0) and then sets the
 * entity's ignite extra damage to 0 through IAccessorEntity.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 熄灭选中的实体（Ignite 的反向）
@Serializable
@SerialName("Extinguish")
data class ResistanceModifier(
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach {
            // The cast below requires every selected entity to implement IAccessorEntity. One that
            // does not throws ClassCastException and ends the loop.
            it.m_7311_(0)
            (it as IAccessorEntity).`taczexpands$setIgniteExtraDamage`(0f)
        }
    }

    companion object {
        fun getExample() = ResistanceModifier()
    }
}
