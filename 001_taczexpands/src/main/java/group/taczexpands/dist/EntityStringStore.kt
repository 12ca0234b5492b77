/*
 * Keeps one named map from an entity's m_20149_ string to a string value, backed by a
 * ScoreSavedData whose m_77762_ is called after each change. Reads fall back to a shared default
 * when an entity has no entry. toNbt writes the name and a nested compound of all entries, and the
 * companion fromNbt rebuilds a store from such a compound, keeping only string-typed entries.
 */
package group.taczexpands.dist

import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.LivingEntity

/**
 * The map is held by reference, so the map built in fromNbt becomes the live map; when none is
 * passed, each store starts with its own empty map.
 */
class EntityStringStore(
    private val storage: ScoreSavedData,
    private val name: String,
    private val data: MutableMap<String, String> = mutableMapOf()
) {
    fun getValue(entity: LivingEntity): String {
        return data[entity.m_20149_()] ?: getDefaultValue()
    }

    /**
     * Always returns true; an existing entry for the same entity is overwritten rather than
     * duplicated.
     */
    fun setValue(entity: LivingEntity, value: String): Boolean {
        data[entity.m_20149_()] = value
        storage.m_77762_()
        return true
    }

    fun getDefaultValue(): String {
        return lookupStrings[5]
    }

    /**
     * Returns false without touching storage when the entity has no entry, so m_77762_ runs only
     * on an actual removal.
     */
    fun removeValue(entity: LivingEntity): Boolean {
        if (data.containsKey(entity.m_20149_())) {
            data.remove(entity.m_20149_())
            storage.m_77762_()
            return true
        }
        return false
    }

    fun toNbt(): CompoundTag {
        val compound = CompoundTag()
        val scoresNbt = CompoundTag()
        // Each entry becomes one string field in scoresNbt, named by its key.
        data.forEach { (uuid, value) ->
            scoresNbt.m_128359_(uuid, value)
        }
        compound.m_128359_(lookupStrings[3], name)
        compound.m_128365_(lookupStrings[4], scoresNbt)
        return compound
    }

    fun getName(): String {
        return name
    }

    companion object {
        private val lookupStrings: Array<String> = arrayOf(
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
        private val companionStrings: Array<String> = arrayOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )
        fun fromNbt(storage: ScoreSavedData, compound: CompoundTag): EntityStringStore {
            val data = mutableMapOf<String, String>()
            val name = compound.m_128461_(companionStrings[2])
            val scoresNbt = compound.m_128469_(companionStrings[3])
            // Entries of any other tag type are skipped without error rather than failing the
            // load.
            scoresNbt.m_128431_().forEach { uuid ->
                // 8 is the NBT string tag type
                if (scoresNbt.m_128425_(uuid, 8)) {
                    val value = scoresNbt.m_128461_(uuid)
                    data[uuid] = value
                }
            }
            return EntityStringStore(storage, name, data)
        }
    }
}
