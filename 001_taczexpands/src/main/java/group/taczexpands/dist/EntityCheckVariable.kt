/*
 * Exposes a built-in Boolean variable that asks isHoldingMissileGun of the evaluated entity; the
 * event context is not read.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// 检测是否持有合适的枪
class EntityCheckVariable : BuiltinVariables.Variable(strings[0]) {
    override fun evaluate(context: PlayerEventContext, entity: LivingEntity?): Boolean {
        // A null entity yields false instead of failing.
        return if (entity != null) {
            entity.isHoldingMissileGun()
        } else {
            false
        }
    }
    
    companion object {
        private val strings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }
}
