/*
 * Exposes a built-in variable for the ammo count with attachments of the stack from the entity's
 * m_21205_. The steps run as: check that the item is the TACZ modern kinetic gun, take its gun id,
 * look up the common gun index, then pass the index's gun data to AttachmentDataUtils.
 */
package group.taczexpands.dist

import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.init.ModItems
import com.tacz.guns.util.AttachmentDataUtils
import net.minecraft.world.entity.LivingEntity

class HeldGunAmmoWithAttachment : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val stack = entity!!.m_21205_()
        // A stack holding any other item returns -1 at once.
        if (stack.m_41720_() != item) return -1
        val gunId = item.getGunId(stack)
        // orElse(null) turns an empty Optional into null, so a gun id with no index returns -1
        // below instead of failing.
        val index = TimelessAPI.getCommonGunIndex(gunId).orElse(null)
        if (index == null) return -1
        return AttachmentDataUtils.getAmmoCountWithAttachment(stack, index.gunData)
    }

    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
        )
    }
}
