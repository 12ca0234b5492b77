/*
 * Loads matching data files from resources on each reload and keeps their raw bytes in memory.
 * m_5944_ hands off to prepareData, which lists resources through the resource manager, filtered
 * by isDataFile, and reads each one fully into a byte array keyed by its location. m_5787_ hands
 * off to applyData, which replaces the held map as a whole and then schedules
 * ModMain.INSTANCE.reloadAll. distributeData later passes every held byte array to
 * TaczExpandsMod.INSTANCE.rF.
 */
package group.taczexpands.dist

import com.google.common.collect.Maps
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimplePreparableReloadListener
import net.minecraft.util.profiling.ProfilerFiller

object ResourceDataLoader : SimplePreparableReloadListener<Map<String, ByteArray>>() {

    /**
     * Holds the latest reload's contents, keyed by resource location string. applyData empties and
     * refills it as a whole, so files removed since the previous reload do not linger.
     */
    private val dataMap: HashMap<String, ByteArray> = Maps.newHashMap<String, ByteArray>()

    override fun m_5944_(manager: ResourceManager, filler: ProfilerFiller): Map<String, ByteArray> {
        return prepareData(manager, filler)
    }

    override fun m_5787_(data: Map<String, ByteArray>, manager: ResourceManager, filler: ProfilerFiller) {
        applyData(data, manager, filler)
    }

    private fun applyData(data: Map<String, ByteArray>, manager: ResourceManager, filler: ProfilerFiller) {
        dataMap.clear()
        dataMap.putAll(data)
        // Runs only after the map has been replaced, so the new contents are already in place when
        // this task is scheduled.
        scheduleGlobalTask(0) { ModMain.INSTANCE.reloadAll() }
    }

    private fun prepareData(manager: ResourceManager, filler: ProfilerFiller): Map<String, ByteArray> {
        // A fresh map is built on each call and reaches dataMap only through the return value, so
        // dataMap is untouched while this runs.
        val map: MutableMap<String, ByteArray> = Maps.newHashMap<String, ByteArray>()
        val resources = manager.m_214159_(stringTable[3], ::isDataFile)
        for ((key, value) in resources) {
            // use closes the stream even when reading throws.
            val bytes = value.m_215507_().use { stream -> stream.readAllBytes() }
            val id = key.toString()
            // put returns the previous value for the key, so null means the id is new. A second
            // file with the same id instead throws, which ends this preparation.
            if (map.put(id, bytes) == null) continue
            throw IllegalStateException("Duplicate data file ignored with namespace $key")
        }
        return map
    }

    // Hands every loaded data file to the mod instance.
    fun distributeData() {
        for ((key, value) in dataMap) {
            TaczExpandsMod.INSTANCE.rF(value!!)
        }
    }

    private fun isDataFile(location: ResourceLocation): Boolean {
        // A location counts as a data file only when its path ends with the table entry.
        return location.m_135815_().endsWith(stringTable[11])
    }

    /**
     * Filled by the init block when the object is first accessed, before any method can index into
     * it.
     */
    private lateinit var stringTable: Array<String>

    init {
        initStrings()
    }

    private fun initStrings() {
        stringTable = arrayOf(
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
}
