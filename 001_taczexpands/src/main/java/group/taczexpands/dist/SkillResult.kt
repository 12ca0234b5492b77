/*
 * The base result carries nothing: selector() throws IllegalStateException and results is empty.
 * Subclasses override what they hold. empty() returns one shared instance.
 */
package group.taczexpands.dist

/**
 * createResult 在延迟之前解析出的结果，交给 apply 使用
 */
open class SkillResult {
    open fun selector(): TargetSelector = throw IllegalStateException("No selector in this result")
    open val results: List<SkillResult> get() = emptyList()

    companion object {
        private val EMPTY = SkillResult()

        fun empty(): SkillResult = EMPTY
    }
}


class ResultList(override val results: List<SkillResult>) : SkillResult()
