/*
 * Wires the mod into Forge when it is constructed. It stores itself and the logger in the
 * companion, subscribes its annotated handlers to the Forge bus and adds listeners for common
 * setup and pack finders on the Kotlin mod bus. It also gives ModMain a delegate that distributes
 * resource data and then calls native init. Common setup starts NativeBridge and skips it if the
 * native library cannot be linked.
 */
package group.taczexpands.dist

import net.minecraftforge.event.AddPackFindersEvent
import net.minecraftforge.event.AddReloadListenerEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent

import org.slf4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

class TaczExpandsMod {
    companion object {
        lateinit var LOGGER: Logger
        lateinit var INSTANCE: TaczExpandsMod
    }

    init {
        INSTANCE = this
        LOGGER = LogProvider.logger
        // Register event handlers
        Mod.EventBusSubscriber.Bus.FORGE.bus().get().register(this)

        KotlinModLoadingContext.get().getKEventBus().addListener(this::onCommonSetup)
        KotlinModLoadingContext.get().getKEventBus().addListener(this::onAddPackFinders)
        // The delegate runs only when ModMain invokes it, and it always distributes resource data
        // before native init.
        ModMain.initDelegate = {
            ResourceDataLoader.distributeData()
            init()
        }
    }

    // JNI bindings
    external fun init(): Boolean
    external fun rF(data: ByteArray): Boolean
    external fun eC(data: ByteArray): ByteArray?

    @SubscribeEvent
    fun onAddReloadListener(event: AddReloadListenerEvent) {
        event.addListener(ResourceDataLoader)
    }

    @SubscribeEvent
    fun onAddPackFinders(event: AddPackFindersEvent) {
        event.addRepositorySource(ExternalPackSource)
    }

    fun onCommonSetup(event: FMLCommonSetupEvent) {
        try {
            NativeBridge.init()
        } catch (error: UnsatisfiedLinkError) {
            // Returning here ends setup without rethrowing, so the mod keeps loading without
            // NativeBridge.
            return
        }
    }
}
