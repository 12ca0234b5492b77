/*
 * Skill flags with a default for every field, so an empty Flags block decodes, with chance
 * starting at 100. enabledFlags maps the two booleans to Flag values and is empty when both are
 * false.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

/**
 * 技能的 Flags 块
 */
@Serializable
data class FlagSet(
    val cooldown: Int = 0,
    val cooldownGroup: String? = null,
    val chance: Int = 100,
    val repeatTimes: Int = 0,
    val repeatDelay: Int = 0,
    val tickInterval: Int = 0,
    val conditionMode: String = StringCipher.decrypt("", longArrayOf()),
    val ignoreCase: Boolean = false,
    val shootMethod: String? = null,
    // 状态技能：触发后保持状态，stop 时执行 ReverseActions
    val state: Boolean = false
) {
    fun ignoreCase(): Boolean = ignoreCase

    fun enabledFlags(): Collection<Flag> = buildList {
        if (ignoreCase) add(Flag.IGNORE_CASE)
        if (state) add(Flag.STATE)
    }
}

enum class Flag {
    IGNORE_CASE, STATE
}
