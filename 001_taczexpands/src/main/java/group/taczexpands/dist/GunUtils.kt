/*
 * Small extension helpers for guns: a check on which attachment types are accepted, a look
 * direction that works for bullets, a perspective divide, and prefixed chat feedback for commands
 * and players.
 */
package group.taczexpands.dist

import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.entity.EntityKineticBullet
import net.minecraft.commands.CommandSourceStack
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.phys.Vec3
import org.joml.Vector4f
import kotlin.math.cos
import kotlin.math.sin

fun isAttachmentAllowed(type: AttachmentType) = type == AttachmentType.LASER || type.name == base64objects[3]

fun Entity.getLookVector(): Vec3 = when (this) {
    is EntityKineticBullet -> {
        // direction derived from the bullet's own yaw and pitch
        val angleYaw = Math.toRadians(m_146908_().toDouble())
        val anglePitch = Math.toRadians(m_146909_().toDouble())
        // For example, yaw 90 and pitch 0 give about (1, 0, 0), and pitch 90 gives about (0, 1,
        // 0), whatever the yaw.
        Vec3(sin(angleYaw) * cos(anglePitch), sin(anglePitch), cos(angleYaw) * cos(anglePitch))
    }
    else -> {
        m_20154_()
    }
}

fun Vector4f.perspectiveDivide(): Vector4f {
    // JOML's div scales this vector in place, so both branches return the receiver; a zero w is
    // passed through unchanged rather than divided by.
    return if (w == 0f) this else div(w)
}

fun CommandSourceStack.sendPrefixedFeedback(component: Component) =
    m_243053_(Component.m_237115_(base64objects[6]).m_7220_(component))

fun Player.sendPrefixedPlayerMessage(component: Component) = m_213846_(Component.m_237115_(base64objects[9]).m_7220_(component))
