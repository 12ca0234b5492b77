/*
 * Wraps a fixed TargetSelector as a SkillResult, and selector() returns it unchanged.
 */
package group.taczexpands.dist

class SelectorHolder(private val selector: TargetSelector) : SkillResult() {

    override fun selector(): TargetSelector {
        return selector
    }
}
