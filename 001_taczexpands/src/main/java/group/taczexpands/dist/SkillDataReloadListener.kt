/*
 * On each resource reload, reads one JSON file per namespace at path strings[9]. Each file maps
 * ResourceLocation keys to string lists, and merged lookups are served from the result. m_5944_
 * does the prepare step, collecting a map keyed by namespace. m_5787_ then replaces dataMap
 * wholesale, so lookups see only the latest reload. getEntriesFor combines one location's lists
 * across all namespaces.
 */
package group.taczexpands.dist

import com.google.common.collect.Maps
import com.google.gson.reflect.TypeToken
import com.tacz.guns.resource.CommonAssetsManager
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.resources.ResourceManager
import net.minecraft.server.packs.resources.SimplePreparableReloadListener
import net.minecraft.util.GsonHelper
import net.minecraft.util.profiling.ProfilerFiller

/**
 * 枪械技能数据加载器
 */
object SkillDataReloadListener : SimplePreparableReloadListener<Map<String, Map<ResourceLocation, List<String>>>>() {
    private val strings by lazy {
        arrayOf(
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf()),
            `fp$LR`.N("", longArrayOf())
        )
    }

    private val PACK_SKILLS_NAME = strings[9]

    private val dataMap = Maps.newHashMap<String, Map<ResourceLocation, List<String>>>()

    override fun m_5944_(manager: ResourceManager, pProfiler: ProfilerFiller): Map<String, Map<ResourceLocation, List<String>>> {
        val objects = Maps.newHashMap<String, Map<ResourceLocation, List<String>>>()
        for (namespace in manager.m_7187_()) {
            // m_213713_ returns only the top resource for that path, so one file per namespace is
            // read.
            manager.m_213713_(ResourceLocation(namespace, PACK_SKILLS_NAME)).ifPresent{ resource ->
                try {
                    resource.m_215508_().use { reader ->
                        val map: MutableMap<ResourceLocation, MutableList<String>> = GsonHelper.m_13767_(
                            CommonAssetsManager.GSON,
                            reader,
                            object : TypeToken<MutableMap<ResourceLocation, MutableList<String>>>() {}
                        )
                        // Kotlin's error throws IllegalStateException, which the catch below logs.
                        // The new map has already been stored by put at that point.
                        if (objects.put(namespace, map) != null) {
                            error("Duplicate data file ignored with namespace " + namespace)
                        }
                    }
                } catch (e: Exception) {
                    // A malformed or unreadable file is logged with its namespace and skipped, and
                    // the other namespaces stay loaded.
                    getLogger().error(namespace, e)
                }
            }
        }

        return objects
    }

    override fun m_5787_(
        pObject: Map<String, Map<ResourceLocation, List<String>>>,
        pResourceManager: ResourceManager,
        pProfiler: ProfilerFiller
    ) {
        // Clearing first drops entries from namespaces that vanished since the last reload.
        dataMap.clear()
        dataMap.putAll(pObject)
    }

    /**
     * Example: namespace a maps the location to [x, y] and b maps it to [y, z]; the result is [x,
     * y, z], keeping the first occurrence of y. HashMap order of the namespaces decides which list
     * comes first. An unknown location gives an empty list.
     */
    fun getEntriesFor(location: ResourceLocation): List<String> {
        return dataMap.values
            .map { map -> map[location] }
            .filterNotNull()
            .flatten()
            .distinct()
    }

}
