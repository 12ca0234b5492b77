/*
 * Forge event carrying attacker, target and damage dealt as read-only values.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity
import net.minecraftforge.eventbus.api.Event

class LivingAttackEvent(
    val user: LivingEntity, val target: LivingEntity,
    val damage: Float
) : Event()
