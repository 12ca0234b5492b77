package group.taczexpands.dist

interface SkillExecutor2 {
    /**
     * 执行技能
     */
    fun execute(
        handler: TriggerHandler,
        context: PlayerEventContext
    )

    /**
     * 执行延迟
     */
    fun getDelay() : Int?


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
        val data = createResult(skill, context)
        if (getDelay() != null && getDelay()!! > 0) {
            scheduleTask(skill, context.player, getDelay()!!) {
                apply(skill, context, data)
            }
        } else {
            apply(skill, context, data)
        }
    }

    fun apply(handler: TriggerHandler, context: PlayerEventContext, data: SkillResult)
}
