/*
 * Defines a serializable skill executor: createResult picks a target selector for the event
 * context, and apply reads it back from the result to pass each target time and record
 * extraDamage.
 */
package group.taczexpands.dist

import group.taczexpands.server.accessor.IAccessorEntity
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Ignite")
data class Ignite(
    val time: Int,
    val extraDamage: Float = 0f,
    val selector: Selector? = null,
    override val delay: Int? = null,
) : SkillExecutor {

    // Sets every selected entity on fire and stores the extra fire damage on it.
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach {
            it.m_7311_(time)
            (it as IAccessorEntity).`taczexpands$setIgniteExtraDamage`(extraDamage)
        }
    }

    /**
     * The selector chosen here, from the configured one and the context, is what apply later gets
     * through result.selector().
     */
    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult =
        SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))

    companion object {
        // Sets time to 5, leaving extraDamage at 0, selector and delay null.
        val EXAMPLE = Ignite(5)
    }
}
