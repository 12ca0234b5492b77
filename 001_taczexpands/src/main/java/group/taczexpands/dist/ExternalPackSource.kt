/*
 * Registers one hidden, required pack built from the archives in a folder under the game
 * directory. m_7686_ scans that folder and wraps every file whose name ends with strings[5] in a
 * ZipPackResources. Each file's bytes go through TaczExpandsMod.INSTANCE.eC first. If no file
 * matches, the method stops. Otherwise the matches are merged behind one DelegatingPackResources.
 * Its metadata uses strings[9] and the current pack format for PACK_TYPE, which is client
 * resources on a client dist and server data otherwise.
 */
package group.taczexpands.dist

import java.util.function.Consumer
import net.minecraft.SharedConstants
import net.minecraft.network.chat.Component
import net.minecraft.server.packs.PackResources
import net.minecraft.server.packs.PackType
import net.minecraft.server.packs.metadata.pack.PackMetadataSection
import net.minecraft.server.packs.repository.Pack
import net.minecraft.server.packs.repository.PackSource
import net.minecraft.server.packs.repository.RepositorySource
import net.minecraftforge.fml.loading.FMLLoader
import net.minecraftforge.fml.loading.FMLPaths
import net.minecraftforge.resource.DelegatingPackResources

object ExternalPackSource : RepositorySource {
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

    override fun m_7686_(pOnLoad: Consumer<Pack>) {
        // 检查外部资源包目录是否存在
        val externalResourcePackDir = FMLPaths.GAMEDIR.get().resolve(strings[2]).toFile()
        // Returns without registering anything when the folder is missing or is a plain file.
        if (!externalResourcePackDir.isDirectory) return
        val packs = externalResourcePackDir.listFiles()
        val resourcePacks = packs
            .map { pack ->
                when {
                    // Non-matching files map to null and are dropped by filterNotNull. For
                    // example, three entries with one match yield a one-element list.
                    pack.name.endsWith(strings[5]) -> {
                        // The whole file is read into memory before wrapping, and the pack is
                        // named after the file name without its extension.
                        ZipPackResources(
                            pack.nameWithoutExtension,
                            TaczExpandsMod.INSTANCE.eC(pack.readBytes()),
                            false
                        )
                    }
                    else -> null
                }
            }
            .filterNotNull()
            .toList()
        // An empty or non-matching folder leaves the repository untouched.
        if (resourcePacks.isEmpty()) return

        val id = strings[6]
        val title = Component.m_237113_(strings[7])
        val isRequired = true

        // Pack calls this with the pack id whenever it needs the resources. Each call builds new
        // metadata and a new wrapper over the same resourcePacks list.
        fun createResourcePack(packId: String): PackResources {
            val packMetadata = PackMetadataSection(
                Component.m_237113_(strings[9]),
                SharedConstants.m_183709_().m_264084_(PACK_TYPE)
            )
            return object : DelegatingPackResources(
                packId, false,
                packMetadata, resourcePacks
            ) {
                // Reporting hidden keeps the merged pack out of the pack-selection screen.
                override fun isHidden(): Boolean {
                    return true
                }
            }
        }

        // Pack.m_245429_ can return null, and then pOnLoad is never called. Otherwise the pack is
        // handed on at the top position.
        Pack.m_245429_(id, title, isRequired, { packId ->
            createResourcePack(packId)
        },
            PACK_TYPE, Pack.Position.TOP, PackSource.f_10528_)?.also { pack ->
            pOnLoad.accept(pack)
        }
    }
    /**
     * Set once when the object initializes. Because it is a var, a later change affects the next
     * m_7686_ call.
     */
    var PACK_TYPE: PackType = if (FMLLoader.getDist().isClient) PackType.CLIENT_RESOURCES else PackType.SERVER_DATA
}
