/*
 * A serializable Condition, tagged "HasEffect", that matches only when every listed EffectData
 * matches the player context.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("HasEffect")
data class HasEffect(val effects: List<EffectData>) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        // Uses all, so an empty effects list always matches.
        return effects.all { it.matches(context) }
    }

    companion object {
        private val strings = initStrings()

        /**
         * Built lazily on first access, as a one-entry sample condition.
         */
        val example by lazy { HasEffect(listOf(EffectData(strings[3], strings[4]))) }

        private fun initStrings() = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
        )
    }
}
