/*
 * Matches registry holders against either a tag or a single resource id, picked once at
 * construction from the raw string. matches then tests a holder by tag membership or by id.
 */
package group.taczexpands.dist

import net.minecraft.core.Holder
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey

data class TypeHolder(val resourceKey: ResourceKey<*>, val rawString: String) {

    var tagKey: TagKey<*>? = null
    var location: ResourceLocation? = null

    init {
        // Strings with the tag prefix resolve to a tag key, all others to a single id.
        if (rawString.startsWith(`fp$LR`.N("", longArrayOf()))) {
            @Suppress("UNCHECKED_CAST")
            tagKey = TagKey.m_203882_(resourceKey as ResourceKey<out Registry<Any>>,
                ResourceLocation(rawString.removePrefix(`fp$LR`.N("", longArrayOf()))))
        } else {
            location = ResourceLocation(rawString)
        }
    }

    /**
     * init sets exactly one of tagKey and location, so the throw is reached only if both have
     * later been set to null.
     */
    @Suppress("UNCHECKED_CAST")
    fun matches(holder: Holder<*>): Boolean = tagKey?.let { holder.m_203656_(it as TagKey<Nothing>) }
        ?: location?.let { holder.m_203373_(it) }
        ?: throw IllegalArgumentException("Invalid TypeHolder $rawString")
}
