package group.taczexpands.dist

class HookSourceTargetPredicate(private val hook: EventHook) : (AttackContext) -> Boolean {
    override fun invoke(t: AttackContext): Boolean {
        return matches(t)
    }

    fun matches(context: AttackContext): Boolean {
        return if (context.from.m_19879_() == hook.sourceId() && context.to.m_19879_() == hook.targetId()) {
            true
        } else false
    }
}
