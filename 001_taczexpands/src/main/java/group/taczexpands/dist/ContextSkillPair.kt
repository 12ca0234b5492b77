package group.taczexpands.dist

data class ContextSkillPair(
    val context: PlayerEventContext,
    val skillMagicNumPair: SkillMagicPair,
    var time: Int
)
