/*
 * Builds the client config spec with two boolean toggles and keeps client state in the companion.
 * That state is an input flag, shake and rotate-task lists handed out by reference for callers to
 * edit in place, and the latest skill sync packet per entity id. ClientEventHandler ticks the
 * rotate tasks and drops the finished ones.
 */
package group.taczexpands.dist

import net.minecraftforge.common.ForgeConfigSpec

class ClientConfig {
    companion object {
        val BUILDER = ForgeConfigSpec.Builder()

        val fogColorOverride: ForgeConfigSpec.BooleanValue = BUILDER.define("fogColorOverride", false)

        val gammaBoost: ForgeConfigSpec.BooleanValue = BUILDER.define("gammaBoost", false)

        val spec: ForgeConfigSpec = BUILDER.build()

        private var allowInput = true
        private val shakes = mutableListOf<ShakeParams>()
        private val guidances = mutableListOf<RotateTask>()
        private val skillSyncs = mutableMapOf<Int, SkillSyncPacket>()

        fun isFogColorOverride(): Boolean = fogColorOverride.get()

        fun isGammaBoost(): Boolean = gammaBoost.get()

        fun setAllowInput(allow: Boolean) {
            allowInput = allow
        }

        fun getShakes(): MutableList<ShakeParams> = shakes

        fun getGuidances(): MutableList<RotateTask> = guidances

        fun missileGuidance(): MissileGuidance = MissileGuidance

        // The latest skill state the server sent, per entity id.
        fun applySync(packet: SkillSyncPacket) {
            // A later packet for the same id overwrites the earlier one.
            skillSyncs[packet.entityId] = packet
        }
    }
}
