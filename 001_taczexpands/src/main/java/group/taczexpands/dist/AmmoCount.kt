/*
 * Tests whether the gun stack a player holds carries a total round count inside integer bounds
 * parsed once from the range string. The total adds one chambered round, for guns that are not
 * open bolt, to the loaded ammo.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.resource.pojo.data.gun.Bolt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument

@Serializable
@SerialName("AmmoCount")
data class AmmoCount(val range: String) : Condition {
    /**
     * Transient, so only range is serialized; a malformed range throws while constructing.
     */
    @Transient
    val ammoRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(range))

    override fun matches(context: PlayerEventContext): Boolean {
        val gunItem = ModItems.MODERN_KINETIC_GUN.get()

        val hand = context.player.m_21205_()
        if (hand.m_41720_() != gunItem) return false

        // Example: a chambered closed-bolt gun with 29 loaded gives 1 + 29 = 30; an unresolved
        // index counts 0.
        val roundsInBarrel = if (gunItem.hasBulletInBarrel(hand)) {
            val index = TimelessAPI.getCommonGunIndex(gunItem.getGunId(hand)).orElse(null)
            if (index != null && index.gunData.bolt != Bolt.OPEN_BOLT) 1 else 0
        } else {
            0
        }
        val loadedAmmo = gunItem.getCurrentAmmoCount(hand)

        return ammoRange.m_55390_(roundsInBarrel + loadedAmmo)
    }

    companion object {
        private val strings: Array<String> = initStrings()

        /**
         * Parsed lazily from the fifth strings entry on first access.
         */
        val EXAMPLE: AmmoCount by lazy { AmmoCount(strings[4]) }

        private fun initStrings(): Array<String> {
            return arrayOf(
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf()),
            )
        }
    }
}
