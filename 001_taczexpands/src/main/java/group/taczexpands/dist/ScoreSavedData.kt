/*
 * Persists named score stores as world saved data, using one map of EntityFloatStore and one map
 * of EntityStringStore, each keyed by name. get fetches the instance from the data storage of the
 * level returned by m_129783_, building it with load from stored NBT or with createEmpty. Create
 * and remove calls m_77762_ after each change to a map, and m_7176_ writes each map as a list of
 * the stores' own toNbt output. Every store is built with a reference back to this object.
 */
package group.taczexpands.dist

import java.util.function.Function
import java.util.function.Supplier
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.ListTag
import net.minecraft.world.level.saveddata.SavedData
import net.minecraftforge.server.ServerLifecycleHooks

class ScoreSavedData(
    private val floatScores: MutableMap<String, EntityFloatStore> = mutableMapOf<String, EntityFloatStore>(),
    private val stringScores: MutableMap<String, EntityStringStore> = mutableMapOf<String, EntityStringStore>()
) : SavedData() {

    /**
     * Map keys are not written; on load each store is filed under its own getName, so a store's
     * name must equal the key it was created with.
     */
    override fun m_7176_(tag: CompoundTag): CompoundTag {
        val floatList = ListTag()
        for ((_, store) in floatScores) {
            floatList.add(store.toNbt())
        }
        tag.m_128365_(tagNames[3], floatList)

        val stringList = ListTag()
        for ((_, store) in stringScores) {
            stringList.add(store.toNbt())
        }
        tag.m_128365_(tagNames[4], stringList)
        return tag
    }

    fun getFloatScore(name: String): EntityFloatStore? {
        return floatScores[name]
    }

    fun createFloatScore(name: String): EntityFloatStore? {
        // Returns null instead of replacing an existing store, so a second create for the same
        // name leaves the first store and the map untouched.
        if (hasFloatScore(name)) return null
        val score = EntityFloatStore(this, name)
        floatScores[name] = score
        m_77762_()
        return score
    }

    fun getOrCreateFloatScore(name: String): EntityFloatStore {
        var score = getFloatScore(name)
        if (score == null) {
            // The !! cannot throw here, because getFloatScore just returned null, so hasFloatScore
            // is false and createFloatScore builds a new store.
            score = createFloatScore(name)!!
        }
        return score
    }

    fun removeFloatScore(name: String): Boolean {
        // An unknown name returns false without calling m_77762_.
        if (!hasFloatScore(name)) return false
        floatScores.remove(name)
        m_77762_()
        return true
    }

    fun hasFloatScore(name: String): Boolean {
        return floatScores.containsKey(name)
    }

    fun getStringScore(name: String): EntityStringStore? {
        return stringScores[name]
    }

    /**
     * Follows the same contract as createFloatScore, applied to the string map.
     */
    fun createStringScore(name: String): EntityStringStore? {
        if (hasStringScore(name)) return null
        val score = EntityStringStore(this, name)
        stringScores[name] = score
        m_77762_()
        return score
    }

    fun getOrCreateStringScore(name: String): EntityStringStore {
        var score = getStringScore(name)
        if (score == null) {
            score = createStringScore(name)!!
        }
        return score
    }

    fun removeStringScore(name: String): Boolean {
        if (!hasStringScore(name)) return false
        stringScores.remove(name)
        m_77762_()
        return true
    }

    fun hasStringScore(name: String): Boolean {
        return stringScores.containsKey(name)
    }

    companion object {
        private fun load(tag: CompoundTag): ScoreSavedData {
            val data = ScoreSavedData()
            // If neither of the two keys checked here is present, the tag is treated as holding no
            // scores and a fresh empty instance is returned.
            if (!tag.m_128441_(loadNames[2]) && !tag.m_128441_(loadNames[3])) return data
            if (tag.m_128441_(loadNames[4])) {
                // 10 is the NBT type id of compound tags
                val list: ListTag = tag.m_128437_(loadNames[5], 10)
                for (element in list) {
                    if (element !is CompoundTag) continue
                    val score = EntityFloatStore.fromNbt(data, element)
                    // Non-compound elements are skipped, and if two entries share a name the later
                    // one overwrites the earlier one in the map.
                    data.floatScores[score.getName()] = score
                }
            }
            if (tag.m_128441_(loadNames[6])) {
                val list: ListTag = tag.m_128437_(loadNames[7], 10)
                for (element in list) {
                    if (element !is CompoundTag) continue
                    val score = EntityStringStore.fromNbt(data, element)
                    // Unlike createStringScore, loading fills the map directly and never calls
                    // m_77762_.
                    data.stringScores[score.getName()] = score
                }
            }
            return data
        }

        /**
         * Tag key strings, built once when the companion object initializes; m_7176_ uses entries
         * 3 and 4.
         */
        private val tagNames = listOf(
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
        /**
         * A separate key list: get uses entry 0 as the storage name, and load checks and reads
         * entries 2 through 7.
         */
        private val loadNames = listOf(
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf()),
            StringCipher.decrypt("", longArrayOf())
        )

        /**
         * Passes load, createEmpty and loadNames[0] to m_164861_ on that storage and returns the
         * ScoreSavedData it yields for that name.
         */
        fun get(): ScoreSavedData {
            val server = ServerLifecycleHooks.getCurrentServer()
            val storage = server.m_129783_().m_8895_()
            return storage.m_164861_(
                Function<CompoundTag, ScoreSavedData> { tag: CompoundTag -> this.load(tag) },
                Supplier<ScoreSavedData> { this.createEmpty() },
                loadNames[0]
            )
        }

        private fun createEmpty(): ScoreSavedData {
            return ScoreSavedData()
        }
    }
}
