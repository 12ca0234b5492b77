/*
 * Reports a scope zoom number for the held gun. An index from the event context wins; otherwise
 * the zoom number is read from the gun's scope attachment tag, with -1 meaning the stack is not
 * the modern kinetic gun.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.api.item.nbt.AttachmentItemDataAccessor
import com.tacz.guns.init.ModItems
import net.minecraft.world.entity.LivingEntity

class ScopeZoomVariable internal constructor() : BuiltinVariables.Variable(StringDecoder.decode("", longArrayOf())) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        // A value supplied by the context takes precedence
        context.index?.let {
            return it
        }
        val item = ModItems.MODERN_KINETIC_GUN.get()
        val current = entity!!.m_21205_()
        // A stack that is not the gun returns before any attachment lookup.
        if (current.m_41720_() != item) {
            return -1
        }

        var id = item.getAttachmentId(current, AttachmentType.SCOPE)
        if (id == DefaultAssets.EMPTY_ATTACHMENT_ID) {
            id = item.getBuiltInAttachmentId(current, AttachmentType.SCOPE)
        }
        // The scope slot's attachment tag is passed to getZoomNumberFromTag, which extracts the
        // zoom number stored in it.
        return AttachmentItemDataAccessor.getZoomNumberFromTag(
            item.getAttachmentTag(current, AttachmentType.SCOPE)
        )
    }
}
