/*
 * Holds the attacker, the target and hook data for one attack.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class AttackContext(
    val from: LivingEntity,
    val to: LivingEntity,
    val data: HookData
)
