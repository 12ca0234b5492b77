/*
 * Accepts an AttackContext only when from.m_19879_() equals hook.sourceId() and to.m_19879_()
 * equals hook.targetId(); invoke delegates to matches.
 */
package group.taczexpands.dist

class HookSourceTargetPredicate(private val hook: EventHook) : (AttackContext) -> Boolean {
    override fun invoke(context: AttackContext): Boolean {
        return matches(context)
    }

    fun matches(context: AttackContext): Boolean {
        return context.from.m_19879_() == hook.sourceId() && context.to.m_19879_() == hook.targetId()
    }
}
