/*
 * Accepts a DamageEvent only when event.from.m_19879_() equals hook.sourceId() and event.to equals
 * hook.pos(); invoke delegates to matches.
 */
package group.taczexpands.dist

/**
 * 伤害来源筛选器
 */
class HookDamagePredicate(private val hook: EventHook) : (DamageEvent) -> Boolean {
    override fun invoke(event: DamageEvent): Boolean {
        return matches(event)
    }

    fun matches(event: DamageEvent): Boolean {
        return event.from.m_19879_() == hook.sourceId() && event.to == hook.pos()
    }
}
