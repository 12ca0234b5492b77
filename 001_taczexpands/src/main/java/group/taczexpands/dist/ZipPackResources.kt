/*
 * Serves pack resources from a zip archive passed in as bytes, and unpacks every entry into memory
 * once during construction. The only state is a map keyed by each entry's full name. Lookups by
 * type and location, or by joined path parts, must match a key exactly and hand back a fresh
 * stream over the stored bytes. Listing methods scan all names by prefix instead, so no directory
 * tree is kept.
 */
package group.taczexpands.dist

import com.google.common.base.Splitter
import com.google.common.collect.Lists
import com.google.common.collect.Sets
import com.mojang.logging.LogUtils
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.packs.AbstractPackResources
import net.minecraft.server.packs.PackResources
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.resources.IoSupplier
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream
import org.slf4j.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Locale

class ZipPackResources(name: String, private val input: ByteArray?, isBuiltin: Boolean) : AbstractPackResources(name, isBuiltin) {
    companion object {
        private val LOGGER: Logger = LogUtils.getLogger()
        val SPLITTER: Splitter = Splitter.on('/').omitEmptyStrings().limit(3)

        // Delimiter for the path parts passed to m_8017_
        private val JOIN_DELIMITER = `fp$LR`.N("", longArrayOf())

        // Format for the entry key built from pack type, namespace and path
        private val RESOURCE_PATH_FORMAT = `fp$LR`.N("", longArrayOf())

        private fun resourcePath(type: PackType, location: ResourceLocation): String {
            return String.format(
                Locale.ROOT,
                RESOURCE_PATH_FORMAT,
                type.m_10305_(),
                location.m_135827_(),
                location.m_135815_()
            )
        }
    }

    /**
     * Maps each entry name to its archive entry and full contents. It stays empty when input is
     * null, and every lookup then returns null.
     */
    private val entries: MutableMap<String, Pair<ArchiveEntry, ByteArray>> = mutableMapOf()

    init {
        input?.let { data ->
            ZipArchiveInputStream(ByteArrayInputStream(data)).use { zip ->
                entries.clear()
                var entry: ArchiveEntry? = null
                // Each pass moves the archive to its next entry, and the loop ends when nextEntry
                // returns null.
                while (zip.nextEntry.also { entry = it } != null) {
                    val (filename, buffer) = ByteArrayOutputStream().use { output ->
                        zip.copyTo(output)
                        Pair(requireNotNull(entry).name, output.toByteArray())
                    }
                    // A repeated entry name overwrites the earlier pair.
                    entries[filename] = Pair(requireNotNull(entry), buffer)
                }
            }
        }
    }


    override fun close() {}

    override fun m_214146_(type: PackType, location: ResourceLocation): IoSupplier<InputStream>? {
        // This returns a result only when the formatted key equals an entry name exactly.
        // Otherwise it returns null.
        return getResource(resourcePath(type, location))
    }

    override fun m_8017_(vararg paths: String): IoSupplier<InputStream>? {
        val path = java.lang.String.join(JOIN_DELIMITER, *paths)
        return getResource(path)
    }

    override fun m_8031_(
        type: PackType,
        namespace: String,
        path: String,
        output: PackResources.ResourceOutput
    ) {
        for (entry in entries) {
            // Directories are skipped. The trailing slash keeps a path of guns from also matching
            // names under gunsmith.
            if (!entry.value.first.isDirectory && entry.value.first.name.startsWith(
                    "${type.m_10305_()}/$namespace/$path/"
                )
            ) {
                // For example, with type value T, namespace ns and path guns, the entry
                // T/ns/guns/a.json yields namespace ns with path guns/a.json.
                val relativePath = entry.value.first.name.substring("${type.m_10305_()}/$namespace/".length)
                // An entry is skipped without notice when m_214293_ returns null.
                ResourceLocation.m_214293_(namespace, relativePath)?.let {
                    output.accept(it, IoSupplier<InputStream> { ByteArrayInputStream(entry.value.second) })
                }
            }
        }
    }

    fun isFiltered(): Boolean {
        return true
    }

    private fun getResource(path: String): IoSupplier<InputStream>? {
        // Each supplier call opens a new stream over the same stored array, so concurrent readers
        // keep separate positions.
        return entries[path]?.let { pair -> IoSupplier<InputStream> { ByteArrayInputStream(pair.second) } }
    }

    protected fun finalize() {
        close()
    }

    override fun m_5698_(type: PackType): Set<String> {
        val result: MutableSet<String> = Sets.newHashSet()
        for (entry in entries) {
            val filename = entry.value.first.name
            if (filename.startsWith("${type.m_10305_()}/")) {
                // With a limit of 3, T/ns/guns/a.json splits into T, ns and guns/a.json, so
                // parts[1] is the namespace segment. A bare T/ entry gives one part and is
                // skipped.
                val parts = Lists.newArrayList(SPLITTER.split(filename))
                if (parts.size > 1) {
                    val name = parts[1]
                    // Segments that contain any uppercase letter are left out.
                    if (name == name.lowercase()) result.add(name)
                }
            }
        }
        return result
    }
}
