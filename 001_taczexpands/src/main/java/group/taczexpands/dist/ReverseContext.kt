/*
 * Pairs a SkillMagicNumPair with a PlayerEventContext and a failed flag.
 */
package group.taczexpands.dist

data class ReverseContext(
    val skillMagicNumPair: SkillMagicNumPair
) {
    private var _context: PlayerEventContext? = null
    /**
     * Reading this before assigning it throws from the !! check.
     */
    var context: PlayerEventContext
        set(value) { _context = value }
        get() { return _context!! }
    var failed = false
}
