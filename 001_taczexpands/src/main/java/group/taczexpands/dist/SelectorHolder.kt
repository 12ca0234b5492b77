package group.taczexpands.dist

class SelectorHolder(private val _selector: TargetSelector) : SkillResult() {

    override fun selector(): TargetSelector {
        return _selector
    }
}
