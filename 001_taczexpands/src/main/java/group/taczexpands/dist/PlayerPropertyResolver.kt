/*
 * Turns condition strings into string, int or float values for EventRegistry, but only for the
 * local client player. registerHandlers hooks the three resolvers in. Each resolver compares the
 * entity with the client's player before expanding placeholders through VariableCache. Any other
 * entity gets a fixed fallback.
 */
package group.taczexpands.dist

import net.minecraft.client.Minecraft
import net.minecraft.world.entity.LivingEntity

object PlayerPropertyResolver {
    private val stringTable: Array<String> =
        arrayOf(
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf()),
            decrypt("", longArrayOf())
        )

    fun registerHandlers() {
        EventRegistry.registerIntResolver { entity, condition -> resolveInt(entity, condition) }
        EventRegistry.registerFloatResolver { entity, condition -> resolveFloat(entity, condition) }
        EventRegistry.registerStringResolver { entity, condition -> resolveString(entity, condition) }
    }

    fun resolveString(entity: LivingEntity, condition: String): String {
        return if (entity ==
                Minecraft.m_91087_().f_91074_
            ) {
                VariableCache.resolvePlaceholders(condition)
            } else {
                // Fallback string from the table, used for every entity that is not the local
                // player.
                stringTable[6]
            }
    }

    fun resolveInt(entity: LivingEntity, condition: String): Int =
        (
            if (entity ==
                Minecraft.m_91087_().f_91074_
            ) {
                // A non-integer result such as "1.5" or "abc" yields null, which the elvis below
                // turns into 0.
                VariableCache.resolvePlaceholders(condition).toIntOrNull()
            } else {
                0
            }
        )
            ?: 0

    fun resolveFloat(entity: LivingEntity, condition: String): Float =
        (
            if (entity ==
                Minecraft.m_91087_().f_91074_
            ) {
                // A non-numeric result such as "abc" becomes 0.0f through the elvis below.
                VariableCache.resolvePlaceholders(condition).toFloatOrNull()
            } else {
                0.0f
            }
        )
            ?: 0.0f
}
