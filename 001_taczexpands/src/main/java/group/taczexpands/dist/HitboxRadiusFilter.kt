/*
 * Filters entities by comparing context.player.m_20280_(entity) with the configured hitbox radius,
 * and can be passed wherever an (Entity?) -> Boolean predicate is expected.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.Entity

internal class HitboxRadiusFilter(private val context: PlayerEventContext, private val hitboxConfig: HitboxConfig) : Function1<Entity?, Boolean> {
    fun isWithinRadius(entity: Entity?): Boolean {
        // The limit is the radius squared, so a radius of 3 admits values up to 9; each branch
        // returns a Boolean from a fixed constant expression.
        return if (context.player.m_20280_(entity) <= this.hitboxConfig.radius * this.hitboxConfig.radius) 0 shr 4 and 0x690a0b3 xor 0x5fe958f6 xor 0x5fe958f7 != 0 else ((0x6e39373c or 0x292baf87 or 0x1d33aac4) xor 0x6df84cf5 shr 2 xor 0x4b0fcc2) != 0
    }

    override fun invoke(entity: Entity?): Boolean {
        return this.isWithinRadius(entity)
    }
}
