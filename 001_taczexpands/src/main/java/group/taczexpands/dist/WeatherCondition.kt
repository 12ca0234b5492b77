package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("Weather")
data class WeatherCondition(
    val weathers: List<WeatherType>
) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        val weather = context.player.m_9236_()
        return when {
            weather.m_46471_() && !weather.m_46470_() && weathers.contains(WeatherType.RAIN) -> true
            weather.m_46470_() && weathers.contains(WeatherType.THUNDER) -> true
            !weather.m_46471_() && weathers.contains(WeatherType.NONE) -> true
            else -> false
        }
    }

    companion object {
        val EXAMPLE = WeatherCondition(
            listOf(WeatherType.THUNDER, WeatherType.RAIN, WeatherType.NONE)
        )
    }
}
