package group.taczexpands.dist

/**
 * 技能条件（YAML 中以 !<SerialName> 标记的多态类型）
 */
interface Condition {
    fun matches(context: PlayerEventContext): Boolean
}
