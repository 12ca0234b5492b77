/*
 * Serializable skill action that changes the ammo type of each selected player's gun. createResult
 * resolves targets from the configured selector, with a fallback from the context, and apply
 * switches ammo for each target. A set ammoType wins outright; otherwise index picks either the
 * gun's default ammo or an entry of its extra ammo list, and that path affects only players
 * holding the modern kinetic gun in the main hand.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import group.taczexpands.common.accessor.IAccessorGunData
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer

@Serializable
@SerialName("SetAmmoType")
data class SetAmmoTypeAction(
    val index: Int? = null,
    val ammoType: String? = null,
    val selector: Selector? = null,
    override val delay: Int? = null,
) : SkillExecutor {
    override fun createResult(trigger: TriggerHandler, context: PlayerEventContext): SkillResult {
        return SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context))
    }

    override fun apply(trigger: TriggerHandler, context: PlayerEventContext, targets: SkillResult) {
        for (target in targets.selector().selectTargets(context)) {
            // Targets that are not server players are skipped.
            val player = target as? ServerPlayer ?: continue

            val ammoType = this.ammoType
            if (ammoType != null) {
                AmmoSwitchHandler.switchAmmo(player, ResourceLocation(ammoType))
                continue
            }

            // With neither ammoType nor index set, the target is left unchanged.
            val index = this.index ?: continue
            val mainHandStack = player.m_21205_()
            val item = ModItems.MODERN_KINETIC_GUN.get()
            // The gun id is read only from a main-hand stack of the modern kinetic gun, so any
            // other held item skips the target.
            if (item != mainHandStack.m_41720_()) continue

            val gunId = item.getGunId(mainHandStack)
            val gunIndex = TimelessAPI.getCommonGunIndex(gunId).getOrNull() ?: continue

            val extraClips = IAccessorGunData.getExtraAmmoList(gunIndex.gunData, mainHandStack)

            // Index 0 selects the gun's default ammo; higher indices pick from the extra ammo list.
            val initialAmmoIndex = index - 1

            if (initialAmmoIndex == -1) {
                AmmoSwitchHandler.switchAmmo(player, gunIndex.gunData.ammoId)
                continue
            }

            // Index values below 0 are skipped, and an empty extra list is skipped before the
            // modulo below could divide by zero.
            if (initialAmmoIndex < 0 || extraClips.isEmpty()) continue
            // Indices past the end wrap around: index 5 with 3 extra clips gives initialAmmoIndex
            // 4 and clipIndex 1.
            val clipIndex = initialAmmoIndex % extraClips.size
            // Throws if that entry has no ammo id.
            val ammoId = extraClips[clipIndex].ammoId!!
            AmmoSwitchHandler.switchAmmo(player, ammoId)
        }
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf()),
            StringDecryptor.decrypt("", longArrayOf())
        )
        /**
         * Sample instance with only ammoType set, so apply takes the direct switch branch.
         */
        val EXAMPLE = SetAmmoTypeAction(ammoType = strings[9])
    }
}
