package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

class LookTargetEntityVariable : BuiltinVariables.Variable(
    `fp$LR`.N("", longArrayOf())
) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Int {
        // id of the entity looked at, for the Modify target parameter; -1 when none
        return entity!!.rayTraceEntity(Config.getRangeOption().get().toDouble())?.m_19879_() ?: -1
    }
}
