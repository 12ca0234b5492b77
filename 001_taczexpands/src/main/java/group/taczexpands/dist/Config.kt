/*
 * Common config spec with resistant-block and jamming-entity lists as raw strings parsed
 * elsewhere, reset intervals in ticks of at least 1, and a raycast range from 1 to 1024, default
 * 64. getRangeOption and raycastRange() return the same value.
 */
package group.taczexpands.dist

import net.minecraftforge.common.ForgeConfigSpec

object Config {
    val BUILDER = ForgeConfigSpec.Builder()

    // "<block id|#tag>,<damage>,<ricochet>" (BlockResistanceRegistry)
    val resistBlocks = BUILDER.defineList("resistBlocks", listOf<String>()) { it is String }

    // "<entity id|#tag>,<probability>,<distance>" (MissileGuidance.reloadJammingEntities)
    val jammingEntityList = BUILDER.defineList("jammingEntityList", listOf<String>()) { it is String }

    val radarResetTicks: ForgeConfigSpec.IntValue = BUILDER.defineInRange("radarResetTicks", 20, 1, Int.MAX_VALUE)

    val jamResetTicks: ForgeConfigSpec.IntValue = BUILDER.defineInRange("jamResetTicks", 20, 1, Int.MAX_VALUE)

    private val raycastRange: ForgeConfigSpec.IntValue = BUILDER.defineInRange("raycastRange", 64, 1, 1024)

    val spec: ForgeConfigSpec = BUILDER.build()

    fun raycastRange(): ForgeConfigSpec.IntValue = raycastRange

    fun getRangeOption(): ForgeConfigSpec.IntValue = raycastRange()
}
