/*
 * Defines a client config with one boolean option, off by default, inside a single section, and
 * loads it from a caller-given file without Forge tracking it. The init block builds the spec
 * once; loadConfig then creates a PreLoadModConfig, unregisters it from ConfigTracker, reads the
 * file into it, fires the loading event and saves.
 */
package group.taczexpands.dist

import com.tacz.guns.config.PreLoadModConfig
import java.nio.file.Path
import net.minecraftforge.common.ForgeConfigSpec
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.config.ConfigTracker
import net.minecraftforge.fml.config.IConfigEvent
import net.minecraftforge.fml.config.ModConfig

object StateMachineConfig {
    /**
     * Decrypted when the object initializes: index 3 names the section, 4 the option key, 1 the
     * config file name.
     */
    private val strings = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
    )

    private val spec: ForgeConfigSpec
    var enableDefaultStateMachineReplacement : ForgeConfigSpec.BooleanValue
    init {
        val builder = ForgeConfigSpec.Builder()
        builder.push(strings[3])
        enableDefaultStateMachineReplacement  = builder.define(strings[4], false)
        builder.pop()
        spec = builder.build()
    }

    // Creates the config and removes it from the ConfigTracker again, so it stays unregistered
    fun createUnregisteredConfig() : PreLoadModConfig {
        // 创建配置对象
        val context = ModLoadingContext.get()
        val config = PreLoadModConfig(ModConfig.Type.CLIENT, spec, context.activeContainer, strings[1])
        // The double-bang throws if the tracker holds no CLIENT set; removing the config keeps
        // Forge from loading or saving it on its own.
        ConfigTracker.INSTANCE.configSets()[ModConfig.Type.CLIENT]!!.remove(config)
        // The two-argument remove only drops the entry if the file name still maps to this same
        // config.
        ConfigTracker.INSTANCE.fileMap().remove(config.fileName, config)
        return config
    }

    fun loadConfig(path: Path) {
        // Once loaded, later calls return early instead of building and reading a second config.
        if (spec.isLoaded) return
        val config = createUnregisteredConfig()
        // 加载配置文件
        config.setConfigData(config.handler.reader(path).apply(config))
        // 触发 loading 事件
        config.fireEvent(IConfigEvent.loading(config))
        // 保存配置
        config.save()
    }
}
