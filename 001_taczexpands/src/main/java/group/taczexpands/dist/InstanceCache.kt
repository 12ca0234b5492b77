/*
 * Builds SkillInstance objects from a DisplayEntity's data tag and keeps them in a map keyed by
 * the entity's m_20148_() UUID. getOrCreate fills the map on first request. tick only forwards to
 * an instance that is already cached and never creates one, so getOrCreate must run first for an
 * entity to be ticked. removeInstance and clear drop entries. readResourceLocation reads one tag
 * value and does not touch the cache.
 */
package group.taczexpands.dist

import java.util.UUID

import net.minecraft.resources.ResourceLocation

object InstanceCache {
    /**
     * Built on first use; getOrCreate reads indices 1 to 12 and readResourceLocation reads indices
     * 15 and 16.
     */
    private val strings by lazy {
        arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
    }

    /**
     * An entry stays until removeInstance or clear removes it; a build that fails adds no entry.
     */
    val cachedInstances: MutableMap<UUID, SkillInstance> = mutableMapOf()

    fun getOrCreate(container: DisplayEntity): SkillInstance? {
        if (!cachedInstances.containsKey(container.m_20148_())) {
            try {
                val data = container.getDataTag()
                val keys = listOf(
                    strings[1],
                    strings[2],
                    strings[3],
                    strings[4],
                    strings[5]
                )

                // If any of the five required keys is missing, the method returns null and caches
                // nothing, so the next call tries again.
                if (!keys.all { data.m_128441_(it) }) return null

                val spawnSkill = ResourceLocation(data.m_128461_(strings[6]))
                val tickSkill = ResourceLocation(data.m_128461_(strings[7]))
                val endSkillString = data.m_128461_(strings[8])
                // A stored value equal to strings[9] means no end skill; the timer below uses
                // strings[11] the same way.
                val endSkill = if (endSkillString == strings[9]) null else ResourceLocation(endSkillString)
                val endSkillTimerString = data.m_128461_(strings[10])
                val endSkillTimer = if (endSkillTimerString == strings[11]) null else endSkillTimerString
                val endSkillDelay = data.m_128451_(strings[12])

                cachedInstances[container.m_20148_()] = SkillInstance(
                    container,
                    spawnSkill,
                    tickSkill,
                    endSkill,
                    endSkillTimer,
                    endSkillDelay
                )
            } catch (e: Exception) {
                // Any exception during parsing, such as a malformed ResourceLocation, is only
                // printed and the map stays unchanged, so the lookup below returns null.
                e.printStackTrace()
            }
        }
        return cachedInstances[container.m_20148_()]
    }

    fun removeInstance(instance: DisplayEntity) {
        if (cachedInstances.containsKey(instance.m_20148_())) {
            cachedInstances.remove(instance.m_20148_())
        }
    }

    fun tick(instance: DisplayEntity) {
        if (cachedInstances.containsKey(instance.m_20148_())) {
            val sk = cachedInstances[instance.m_20148_()]!!
            sk.tick()
        }
    }

    fun clear() {
        cachedInstances.clear()
    }

    fun readResourceLocation(container: DisplayEntity): ResourceLocation? {
        val data = container.getDataTag()
        // Returns null unless the m_128425_ check on strings[15] with 8 passes.
        if (data.m_128425_(strings[15], 8)) {
            return ResourceLocation(data.m_128461_(strings[16]))
        }
        return null
    }
}
