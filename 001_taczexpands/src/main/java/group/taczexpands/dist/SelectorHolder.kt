package group.taczexpands.dist

class SelectorHolder(private val _selector: TargetSelector) : BaseHolder() {

    override fun selector(): TargetSelector {
        return _selector
    }
}
