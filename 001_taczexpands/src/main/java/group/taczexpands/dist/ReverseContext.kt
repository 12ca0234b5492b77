package group.taczexpands.dist

data class ReverseContext(
    val skillMagicNumPair: SkillMagicNumPair
) {
    private var _context: EffectContext? = null
    var context: EffectContext
        set(value) { _context = value }
        get() { return _context!! }
    var failed = false
}
