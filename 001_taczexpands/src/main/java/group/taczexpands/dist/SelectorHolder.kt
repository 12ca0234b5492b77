package group.taczexpands.dist

class SelectorHolder(private val _selector: Selector) : BaseHolder() {

    fun getSelector(): Selector {
        return _selector
    }
}
