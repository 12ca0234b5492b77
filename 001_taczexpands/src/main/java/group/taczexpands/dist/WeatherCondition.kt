/*
 * Serializable condition that passes when the player's level is in any of the listed weather
 * states; EXAMPLE lists all three.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Weather")
data class WeatherCondition(
    val weathers: List<WeatherType>
) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        val level = context.player.m_9236_()
        return when {
            // RAIN matches only when the second check is false, so a level that passes both checks
            // matches only THUNDER.
            level.m_46471_() && !level.m_46470_() && weathers.contains(WeatherType.RAIN) -> true
            level.m_46470_() && weathers.contains(WeatherType.THUNDER) -> true
            // NONE needs the first check to be false; an empty list never matches.
            !level.m_46471_() && weathers.contains(WeatherType.NONE) -> true
            else -> false
        }
    }

    companion object {
        val EXAMPLE = WeatherCondition(
            listOf(WeatherType.THUNDER, WeatherType.RAIN, WeatherType.NONE)
        )
    }
}
