/*
 * Holds a player event context, a skill pairing and a mutable time counter.
 */
package group.taczexpands.dist

data class ContextSkillPair(
    val context: PlayerEventContext,
    val skillMagicNumPair: SkillMagicNumPair,
    var time: Int
)
