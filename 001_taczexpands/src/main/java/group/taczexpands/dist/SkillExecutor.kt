/*
 * execute calls run. run first builds a SkillResult with createResult and then calls apply, either
 * right away or, when delay is positive, through scheduleTask with that many ticks, the skill and
 * the player. A null, zero or negative delay applies at once. The default createResult returns the
 * shared empty SkillResult, whose selector() throws. Only implementations that override
 * createResult, as SelectorAction does with a SelectorHolder around a TargetSelector, can call
 * result.selector() in apply.
 */
package group.taczexpands.dist

interface SkillExecutor {
    /**
     * 执行技能
     */
    fun execute(
        handler: TriggerHandler,
        context: PlayerEventContext
    ) = run(handler, context)

    /**
     * 执行延迟
     */
    val delay: Int?


    fun createResult(
        handler: TriggerHandler,
        context: PlayerEventContext
    ): SkillResult {
        return SkillResult.empty()
    }


    fun run(
        skill: TriggerHandler,
        context: PlayerEventContext
    ){
        // The result is built before any delay, so the same object reaches the delayed apply.
        val result = createResult(skill, context)
        if (delay != null && delay!! > 0) {
            scheduleTask(skill, context.player, delay!!) {
                apply(skill, context, result)
            }
        } else {
            apply(skill, context, result)
        }
    }

    fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult)
}

typealias Action = SkillExecutor
typealias BranchAction = SkillExecutor

// 先用 selector 选出目标，再在 apply 中处理
interface SelectorAction : SkillExecutor {
    val selector: Selector?

    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult =
        SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))
}
