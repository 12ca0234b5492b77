/*
 * Forge event holding the user, the target and a damage value that stays mutable.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

class TargetDamageEvent(val user: LivingEntity, val target: LivingEntity, var damage: Float) : Event()
