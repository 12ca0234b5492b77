package group.taczexpands.dist

import com.tacz.guns.entity.EntityKineticBullet
import net.minecraftforge.eventbus.api.Event

// 子弹生成（GenerateBullet 动作发出）
class BulletSpawnEvent(val bullet: EntityKineticBullet) : Event()
