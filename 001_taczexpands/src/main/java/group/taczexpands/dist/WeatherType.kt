/*
 * kotlinx serializes these by name, so data gives RAIN, THUNDER or NONE.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable

// Weather 条件的天气
@Serializable
enum class WeatherType {
    RAIN, THUNDER, NONE
}
