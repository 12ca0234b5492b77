/*
 * Wraps an EntityHurtByGunEvent.Pre inside a separate Forge Event subclass.
 */
package group.taczexpands.dist

import com.tacz.guns.api.event.common.EntityHurtByGunEvent
import net.minecraftforge.eventbus.api.Event

class GunHurtPreEvent(val event: EntityHurtByGunEvent.Pre) : Event()
