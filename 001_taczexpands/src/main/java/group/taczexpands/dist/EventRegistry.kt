/*
 * Each register call replaces the earlier resolver of that type. Until one is registered the field
 * is null, so readers have to check it.
 */
package group.taczexpands.dist

import net.minecraft.world.entity.LivingEntity

// Client-side resolvers of remote variable text (registered by PlayerPropertyResolver), for HUD/text consumers
object EventRegistry {
    var intResolver: ((LivingEntity, String) -> Int)? = null
    var floatResolver: ((LivingEntity, String) -> Float)? = null
    var stringResolver: ((LivingEntity, String) -> String)? = null

    fun registerIntResolver(resolver: (LivingEntity, String) -> Int) {
        intResolver = resolver
    }

    fun registerFloatResolver(resolver: (LivingEntity, String) -> Float) {
        floatResolver = resolver
    }

    fun registerStringResolver(resolver: (LivingEntity, String) -> String) {
        stringResolver = resolver
    }
}
