package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet

import net.minecraftforge.eventbus.api.Event

// Event carrying a kinetic bullet together with its extra data
class BulletEvent(
    val bullet: EntityKineticBullet,
    val extraData: BulletExtraData
) : Event()
