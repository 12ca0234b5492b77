/*
 * Reads the bullet from the event context and returns five doubles from its m_20182_ vector and
 * two further getters; a missing bullet throws.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class BulletPositionVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Array<Double> {
        val bullet = context.bullet ?: throw Exception(`fp$LR`.N("", longArrayOf()))
        val pos = bullet.m_20182_()
        // Order is f_82479_, f_82480_, f_82481_, m_146908_, m_146909_, so callers must index by
        // this order.
        return arrayOf(pos.f_82479_, pos.f_82480_, pos.f_82481_, bullet.m_146908_().toDouble(), bullet.m_146909_().toDouble())
    }
}
