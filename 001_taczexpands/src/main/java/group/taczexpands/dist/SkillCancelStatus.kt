package group.taczexpands.dist

/**
 * 技能取消状态 - 记录某个技能在特定时间内被取消
 */
data class SkillCancelStatus(
    val skill: String,
    var duration: Int
)
