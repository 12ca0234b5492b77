/*
 * Carries the attacking living entity, a target position and its HookData.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.phys.Vec3

class DamageEvent(val from: LivingEntity, val to: Vec3, val data: HookData)
