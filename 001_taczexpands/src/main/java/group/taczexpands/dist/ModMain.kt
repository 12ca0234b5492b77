/*
 * Wires the mod into Forge and adds a server-side command tree for named string and float scores,
 * signals, screen shake, reload and version. The constructor registers configs, event listeners
 * and hook delegates. When the server starts, it creates the config folder tree with default YAML
 * files, stores it in configPath, then calls reloadAll. The command handlers in the companion read
 * their argument names and message keys from the shared strings table by index, query or change
 * ScoreSavedData, or send packets through NetworkSender. Each server tick end drains finished
 * entries from SCHEDULED_TASKS and then ticks several registries.
 */
package group.taczexpands.dist

import com.mojang.brigadier.arguments.BoolArgumentType
import com.mojang.brigadier.arguments.FloatArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.LongArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext

import java.io.File

import kotlin.jvm.optionals.getOrNull

import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.network.chat.Component
import net.minecraftforge.event.AddReloadListenerEvent
import net.minecraftforge.event.RegisterCommandsEvent
import net.minecraftforge.event.TickEvent
import net.minecraftforge.event.server.ServerStartedEvent
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.ModList
import net.minecraftforge.fml.ModLoadingContext
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.config.ModConfig
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.fml.loading.FMLLoader
import net.minecraftforge.fml.loading.FMLPaths

import org.slf4j.Logger

import thedarkcolour.kotlinforforge.KotlinModLoadingContext

/**
 * Forge builds this class when it loads the mod, so everything in the init block below runs once
 * at load time, before any server event reaches the handlers.
 */
@Mod("taczexpands")
public class ModMain {
    /**
     * Holds state shared across the mod and the command handlers; handlers that need the native
     * ver() or reloadAll() take the ModMain instance as b, and the command lambdas pass it in.
     */
    companion object {
        /**
         * Lookup table read only by position: every command node name, argument name, message key
         * and config file name in this class is strings[n], so the order of entries is part of the
         * contract.
         */
        private lateinit var strings: Array<String>

        /**
         * Companion initialization runs during static initialization of ModMain, before the
         * constructor, so the table is filled before any event handler or command reads it.
         */
        init {
            initStrings()
        }

        /**
         * Assigned in the constructor; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        public lateinit var INSTANCE: ModMain
        /**
         * Set from LogProvider.logger in the constructor; reloadAll writes its summary line here.
         */
        public lateinit var LOGGER: Logger
        /**
         * Stays null until onServerStarted has created the folder tree, and is set just before the
         * first reloadAll.
         */
        public var configPath: File? = null
        /**
         * Polled at every server tick end; an entry is removed once isFinished() returns true or
         * throws. It is a plain mutable list with no locking, changed in place by the tick loop.
         */
        public val SCHEDULED_TASKS: MutableList<ScheduledTask> = mutableListOf()
        /**
         * Optional hook run by reloadAll after the native init(); its Boolean result becomes the
         * hybrid flag, and null counts as false.
         */
        public var initDelegate: (() -> Boolean)? = null

        /**
         * Throws NullPointerException through !! if called before onServerStarted has set
         * configPath.
         */
        public fun requireConfigPath(): File = configPath!!

        /**
         * Fills the table in one arrayOf call; inserting or removing an entry shifts every later
         * index, and the highest index read in this class is strings[218].
         */
        private fun initStrings() {
            strings = arrayOf(
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
                dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()), dec("", longArrayOf()),
            )
        }

        /**
         * Reads the score name, asks ScoreSavedData to create a string score, and reports the
         * outcome. A null result sends message strings[90] and returns 0, the failure count to
         * Brigadier; success sends strings[93] and returns 1.
         */
        @JvmStatic
        private fun createStringScore(stack: CommandContext<CommandSourceStack>): Int {
            // Brigadier throws IllegalArgumentException if no argument with this name was parsed
            // for the executing node.
            val name = StringArgumentType.getString(stack, strings[88])
            val scores = ScoreSavedData.get()
            val score = scores.createStringScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[90], *arrayOf<Any>(name)))
                return 0
            }
            sendPrefixedFeedback(stack.source,
                Component.m_237110_(strings[93], *arrayOf<Any>(name)))
            return 1
        }

        /**
         * Sets one entity's value in an existing float score; all three arguments are read before
         * the save data is touched, so a bad argument fails before any lookup.
         */
        @JvmStatic
        private fun setFloatValue(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[145])
            val entity = EntityArgument.m_91474_(stack, strings[146])
            val value = FloatArgumentType.getFloat(stack, strings[147])
            val scores = ScoreSavedData.get()
            // A null here means no float score has this name; nothing is written and the command
            // returns 0.
            val score = scores.getFloatScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[149], *arrayOf<Any>(name)))
                return 0
            }
            score.setValueFor(entity, value)
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[152]))
            return 1
        }

        /**
         * The requires predicate for the root literal, so this one check, which passes the fixed 2
         * to m_6761_ on the source, gates every subcommand.
         */
        @JvmStatic
        private fun canUseCommand(stack: CommandSourceStack): Boolean =
            stack.m_6761_(2)

        /**
         * Looks up a string score and echoes its name, the entity's m_7755_() and the stored value
         * through a message with three arguments.
         */
        @JvmStatic
        private fun showStringValue(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[113])
            val entity = EntityArgument.m_91474_(stack, strings[114])
            val scores = ScoreSavedData.get()
            val score = scores.getStringScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[116], *arrayOf<Any>(name)))
                return 0
            }
            val value = score.getValue(entity)
            sendPrefixedFeedback(stack.source,
                Component.m_237110_(strings[119], *arrayOf<Any?>(name, entity.m_7755_(), value)))
            return 1
        }

        /**
         * Reads the player and six shake parameters, then sends one ShakeParams packet to that
         * player; the last two ShakeParams fields are null here, while sendShakeEffectWithExtras
         * fills them.
         */
        @JvmStatic
        private fun sendShakeEffect(stack: CommandContext<CommandSourceStack>): Int {
            val player = EntityArgument.m_91474_(stack, strings[185])
            val amplitude = FloatArgumentType.getFloat(stack, strings[186])
            val minSec = FloatArgumentType.getFloat(stack, strings[187])
            val maxMillis = LongArgumentType.getLong(stack, strings[188])
            val cooldownSec = FloatArgumentType.getFloat(stack, strings[189])
            val climbSec = FloatArgumentType.getFloat(stack, strings[190])
            val fallSec = BoolArgumentType.getBool(stack, strings[191])
            // All arguments are already parsed by this point, so this check only covers a null
            // player; it sends strings[193] and returns 0 with no packet sent.
            if (player == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237115_(strings[193]))
                return 0
            }
            NetworkSender.sendToPlayer(
                ShakeParams(amplitude, minSec, maxMillis, cooldownSec, climbSec, fallSec, null, null),
                player
            )
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[196]))
            return 1
        }

        /**
         * Removes one entity's entry from an existing float score; an unknown score name sends
         * strings[167] and returns 0.
         */
        @JvmStatic
        private fun removeFloatValue(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[164])
            val entity = EntityArgument.m_91474_(stack, strings[165])
            val scores = ScoreSavedData.get()
            val score = scores.getFloatScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[167], *arrayOf<Any>(name)))
                return 0
            }
            score.removeEntity(entity)
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[170]))
            return 1
        }

        /**
         * Builds the message key by appending the native ver() result, for example 2 gives
         * "message.taczexpands.version.2". The argument is the loaded mod's version, or
         * strings[81] when the container or its modInfo is absent.
         */
        @JvmStatic
        private fun showVersion(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            // getOrNull turns the Optional from ModList into a nullable value, so a missing
            // container flows into the fallback and raises no exception.
            val modInfo = ModList.get().getModContainerById(strings[78])
                .getOrNull()?.modInfo
            val version = modInfo?.version
            sendPrefixedFeedback(stack.source,
                Component.m_237110_("message.taczexpands.version.${b.ver()}",
                    *arrayOf<Any>(version?.toString() ?: strings[81])))
            return 1
        }

        /**
         * Same flow as createStringScore but for float scores: a null result sends strings[132]
         * and returns 0, success sends strings[135] and returns 1.
         */
        @JvmStatic
        private fun createFloatScore(stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[130])
            val scores = ScoreSavedData.get()
            val score = scores.createFloatScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[132], *arrayOf<Any>(name)))
                return 0
            }
            sendPrefixedFeedback(stack.source,
                Component.m_237110_(strings[135], *arrayOf<Any>(name)))
            return 1
        }

        /**
         * Sends a ClientActionPacket carrying the StopShake action to one player; no shake
         * parameters are involved.
         */
        @JvmStatic
        private fun stopShake(stack: CommandContext<CommandSourceStack>): Int {
            val player = EntityArgument.m_91474_(stack, strings[213])
            if (player == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237115_(strings[215]))
                return 0
            }
            NetworkSender.sendToPlayer(
                ClientActionPacket(ClientActionPacket.Action.StopShake),
                player
            )
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[218]))
            return 1
        }

        /**
         * removeFloatScore returns false when nothing was removed; that case sends strings[139]
         * with the name and returns 0.
         */
        @JvmStatic
        private fun removeFloatScore(stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[137])
            val scores = ScoreSavedData.get()
            if (!scores.removeFloatScore(name)) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[139], *arrayOf<Any>(name)))
                return 0
            }
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[142]))
            return 1
        }

        /**
         * Hands the name and delay straight to SignalScheduler and always returns 1. The integer
         * argument has no bounds, so zero or negative delays reach scheduleSignal unchanged.
         */
        @JvmStatic
        private fun sendSignal(stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[83])
            val delay = IntegerArgumentType.getInteger(stack, strings[84])
            SignalScheduler.scheduleSignal(name, delay)
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[86]))
            return 1
        }

        /**
         * Runs a full reloadAll and then reports it in two messages. Example: a result of (3,
         * true) with 5 handler entries gives sv = 3 and cv = 2, so it sends strings[174] with "2"
         * and strings[180] with "3". A result of (-1, false) sends strings[177] and strings[183].
         */
        @JvmStatic
        private fun reportReloadStatus(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val reloadResult = b.reloadAll()
            // A negative first value from reloadAll means the native init failed; it is clamped to
            // 0 so the hybrid count is not inflated.
            val sv = if (reloadResult.first >= 0) reloadResult.first else 0
            val hybrid = reloadResult.second
            var cv = 0

            if (hybrid) {
                // The hybrid count is the total number of handler entries across all chains minus
                // the server count, the same sum reloadAll logs.
                val allEntries = ChainRegistry.getHandlers().values.flatten()
                cv = allEntries.size - sv
            }

            if (hybrid) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[174], *arrayOf<Any>(cv.toString())))
            } else {
                sendPrefixedFeedback(stack.source,
                    Component.m_237115_(strings[177]))
            }

            if (reloadResult.first >= 0) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[180], *arrayOf<Any>(sv.toString())))
            } else {
                sendPrefixedFeedback(stack.source,
                    Component.m_237115_(strings[183]))
            }

            return 1
        }

        /**
         * Clears one entity's value in an existing string score; an unknown score name sends
         * strings[125] and returns 0.
         */
        @JvmStatic
        private fun removeStringValue(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[122])
            val entity = EntityArgument.m_91474_(stack, strings[123])
            val scores = ScoreSavedData.get()
            val score = scores.getStringScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[125], *arrayOf<Any>(name)))
                return 0
            }
            score.removeValue(entity)
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[128]))
            return 1
        }

        /**
         * Runs ExportDumper.exportToFiles only when the native ver() returns 2; any other value
         * returns 0 and sends no feedback.
         */
        @JvmStatic
        private fun handleVersionCheck(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            if (b.ver() != 2) {
                return 0
            }
            ExportDumper.exportToFiles()
            return 1
        }

        /**
         * Float counterpart of showStringValue; the value is converted with toString before it
         * goes into the message arguments.
         */
        @JvmStatic
        private fun showFloatValue(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[155])
            val entity = EntityArgument.m_91474_(stack, strings[156])
            val scores = ScoreSavedData.get()
            val score = scores.getFloatScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[158], *arrayOf<Any>(name)))
                return 0
            }
            val value = score.getValueFor(entity)
            sendPrefixedFeedback(stack.source,
                Component.m_237110_(strings[161], *arrayOf<Any>(name, entity.m_7755_(), value.toString())))
            return 1
        }

        /**
         * Same as sendShakeEffect but reads two more floats and passes them as the last two
         * ShakeParams fields instead of null.
         */
        @JvmStatic
        private fun sendShakeEffectWithExtras(stack: CommandContext<CommandSourceStack>): Int {
            val player = EntityArgument.m_91474_(stack, strings[198])
            val amplitude = FloatArgumentType.getFloat(stack, strings[199])
            val minSec = FloatArgumentType.getFloat(stack, strings[200])
            val maxMillis = LongArgumentType.getLong(stack, strings[201])
            val cooldownSec = FloatArgumentType.getFloat(stack, strings[202])
            val climbSec = FloatArgumentType.getFloat(stack, strings[203])
            val fallSec = BoolArgumentType.getBool(stack, strings[204])
            val extra1 = FloatArgumentType.getFloat(stack, strings[205])
            val extra2 = FloatArgumentType.getFloat(stack, strings[206])
            if (player == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237115_(strings[208]))
                return 0
            }
            NetworkSender.sendToPlayer(
                ShakeParams(amplitude, minSec, maxMillis, cooldownSec, climbSec, fallSec, extra1, extra2),
                player
            )
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[211]))
            return 1
        }

        /**
         * String counterpart of removeFloatScore: a false result sends strings[97] and returns 0,
         * and success sends strings[100].
         */
        @JvmStatic
        private fun removeStringScore(stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[95])
            val scores = ScoreSavedData.get()
            if (!scores.removeStringScore(name)) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[97], *arrayOf<Any>(name)))
                return 0
            }
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[100]))
            return 1
        }

        /**
         * Writes a string value for one entity in an existing string score; the score must already
         * exist, because this handler never creates one.
         */
        @JvmStatic
        private fun setStringValue(b: ModMain, stack: CommandContext<CommandSourceStack>): Int {
            val name = StringArgumentType.getString(stack, strings[103])
            val entity = EntityArgument.m_91474_(stack, strings[104])
            val value = StringArgumentType.getString(stack, strings[105])
            val scores = ScoreSavedData.get()
            val score = scores.getStringScore(name)
            if (score == null) {
                sendPrefixedFeedback(stack.source,
                    Component.m_237110_(strings[107], *arrayOf<Any>(name)))
                return 0
            }
            score.setValue(entity, value)
            sendPrefixedFeedback(stack.source,
                Component.m_237115_(strings[110]))
            return 1
        }
    }

    /**
     * Runs once at mod load. INSTANCE and LOGGER are set first because later registrations and
     * handlers may read them.
     */
    init {
        INSTANCE = this
        LOGGER = LogProvider.logger

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.spec)
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.spec)
        // The second CLIENT config gets an explicit file name; without it Forge would give it the
        // same default client file name as ClientConfig.spec.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, MissileClientConfig.CLIENT_CONFIG, "taczexpands-missile-client.toml")
        // Registering this object on the FORGE bus is what makes the @SubscribeEvent methods below
        // receive server ticks, server start, command registration and reload events.
        val forgeBus = Mod.EventBusSubscriber.Bus.FORGE.bus().get()
        forgeBus.register(PlayerStateManager)
        forgeBus.register(this)

        // The one @Mod class of this id: TaczExpandsMod's setup (the native library) runs before this one's
        TaczExpandsMod()
        // FMLCommonSetupEvent is a mod-bus event, so onCommonSetup is added to the Kotlin mod
        // event bus instead of carrying @SubscribeEvent.
        KotlinModLoadingContext.get().kEventBus.addListener(::onCommonSetup)

        // Connects DisplayEntity's add and remove callbacks to InstanceRegistry; both use method
        // references, so no lambda state is captured.
        DisplayEntity.onAdd(InstanceRegistry::tick)
        DisplayEntity.onRemove(InstanceRegistry::removeInstance)
        // DisplayEntity.ENTITY_TYPES is attached to the mod event bus here, during construction,
        // before the mod bus fires its later events.
        DisplayEntity.ENTITY_TYPES.register(KotlinModLoadingContext.get().kEventBus)
        // Both missile hooks are assigned here; the first wraps MissileGuidance.tickMissile in a
        // lambda and the second is a direct method reference to tickGuidance.
        MissileBulletHooks.updateIsMissileTickDelegate = { MissileGuidance.tickMissile(it) }
        MissileBulletHooks.onMissileBulletTickDelegate = MissileGuidance::tickGuidance
        PlaceholderRegistrar.registerPlaceholders()
        // PlayerPropertyResolver handlers are registered only on the client distribution.
        if (FMLLoader.getDist().isClient) PlayerPropertyResolver.registerHandlers()
    }

    /**
     * Both are JNI methods; calling either before the native library is loaded throws
     * UnsatisfiedLinkError. ver() selects the version message key and gates the export, and init()
     * yields the server count in reloadAll.
     */
    external fun ver(): Int
    external fun init(): Int

    /**
     * Receives every ServerTickEvent, both phases, so it returns early unless the phase is START.
     */
    @SubscribeEvent
    fun onServerTickStart(event: TickEvent.ServerTickEvent) {
        try {
            if (event.phase != TickEvent.Phase.START) return
            HookTracker.pruneHooks()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the config folder tree on first start. Each subfolder and its example file are
     * written only when that folder is missing, so deleting a file while keeping its folder does
     * not bring the file back. Then it publishes configPath and reloads everything.
     */
    @SubscribeEvent
    fun onServerStarted(event: ServerStartedEvent) {
        val base = FMLPaths.CONFIGDIR.get().toFile()
        val configDir = File(base, strings[64])
        // The volatile-variables file is written only when the top-level folder itself is new, not
        // when that file alone is missing.
        if (!configDir.exists()) {
            configDir.mkdirs()
            val varsFile = File(configDir, strings[65])
            val varsConfig = VolatileVariablesConfig()
            // Writes a default VolatileVariablesConfig, encoded as YAML in UTF-8.
            varsFile.writeText(
                yaml.encodeToString(VolatileVariablesConfig.serializer(), varsConfig),
                Charsets.UTF_8
            )
        }
        val entityDir = File(configDir, strings[66])
        if (!entityDir.exists()) {
            entityDir.mkdirs()
            val exampleFile = File(entityDir, strings[67])
            val example = SkillConfig.example
            exampleFile.writeText(
                yaml.encodeToString(SkillConfig.serializer(), example),
                Charsets.UTF_8
            )
        }
        val condDir = File(configDir, strings[68])
        if (!condDir.exists()) {
            condDir.mkdirs()
            val cacheFile = File(condDir, strings[69])
            // The default condition file holds a ConditionConfig built from strings[70] and an
            // empty list.
            val condConfig = ConditionConfig(strings[70], emptyList())
            cacheFile.writeText(
                yaml.encodeToString(ConditionConfig.serializer(), condConfig),
                Charsets.UTF_8
            )
        }
        val chainDir = File(configDir, strings[71])
        if (!chainDir.exists()) {
            chainDir.mkdirs()
            val chainFile = File(chainDir, strings[72])
            // The default chain file holds a ChainDefinition built from strings[73] and an empty
            // list.
            val chain = ChainDefinition(strings[73], emptyList())
            chainFile.writeText(
                yaml.encodeToString(ChainDefinition.serializer(), chain),
                Charsets.UTF_8
            )
        }
        // Set before reloadAll so anything it loads through requireConfigPath finds the folder;
        // the reload result is ignored here.
        configPath = configDir
        reloadAll()
    }

    /**
     * Builds the whole command tree under one root, gated by canUseCommand. Nodes built with
     * m_82127_ take only a name, and nodes built with m_82129_ take a name and an argument type.
     */
    @SubscribeEvent
    fun onRegisterCommands(event: RegisterCommandsEvent) {
        val dispatcher = event.dispatcher
        // Only leaf nodes have executes, so an incomplete command has nothing to run. Branches:
        // strings[5] export, strings[6] version, strings[7] signal, strings[10] scores
        // (strings[11] string, strings[26] float), strings[41] reload, strings[42] shake with
        // seven arguments, strings[50] shake with nine arguments, strings[60] stop shake.
        dispatcher.register(
            Commands.m_82127_(strings[4])
                .requires { canUseCommand(it) }
                .then(Commands.m_82127_(strings[5]).executes { handleVersionCheck(this, it) })
                .then(Commands.m_82127_(strings[6]).executes { showVersion(this, it) })
                .then(Commands.m_82127_(strings[7])
                    .then(Commands.m_82129_(strings[8], StringArgumentType.string())
                        .then(Commands.m_82129_(strings[9], IntegerArgumentType.integer()).executes { sendSignal(it) })))
                .then(Commands.m_82127_(strings[10])
                    .then(Commands.m_82127_(strings[11])
                        .then(Commands.m_82127_(strings[12])
                            .then(Commands.m_82129_(strings[13], StringArgumentType.string()).executes { createStringScore(it) }))
                        .then(Commands.m_82127_(strings[14])
                            .then(Commands.m_82129_(strings[15], StringArgumentType.string()).executes { removeStringScore(it) }))
                        .then(Commands.m_82127_(strings[16])
                            .then(Commands.m_82129_(strings[17], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[18], EntityArgument.m_91466_())
                                    .then(Commands.m_82129_(strings[19], StringArgumentType.string()).executes { setStringValue(this, it) }))))
                        .then(Commands.m_82127_(strings[20])
                            .then(Commands.m_82129_(strings[21], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[22], EntityArgument.m_91466_()).executes { showStringValue(this, it) })))
                        .then(Commands.m_82127_(strings[23])
                            .then(Commands.m_82129_(strings[24], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[25], EntityArgument.m_91466_()).executes { removeStringValue(this, it) }))))
                    .then(Commands.m_82127_(strings[26])
                        .then(Commands.m_82127_(strings[27])
                            .then(Commands.m_82129_(strings[28], StringArgumentType.string()).executes { createFloatScore(it) }))
                        .then(Commands.m_82127_(strings[29])
                            .then(Commands.m_82129_(strings[30], StringArgumentType.string()).executes { removeFloatScore(it) }))
                        .then(Commands.m_82127_(strings[31])
                            .then(Commands.m_82129_(strings[32], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[33], EntityArgument.m_91466_())
                                    .then(Commands.m_82129_(strings[34], FloatArgumentType.floatArg()).executes { setFloatValue(this, it) }))))
                        .then(Commands.m_82127_(strings[35])
                            .then(Commands.m_82129_(strings[36], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[37], EntityArgument.m_91466_()).executes { showFloatValue(this, it) })))
                        .then(Commands.m_82127_(strings[38])
                            .then(Commands.m_82129_(strings[39], StringArgumentType.string())
                                .then(Commands.m_82129_(strings[40], EntityArgument.m_91466_()).executes { removeFloatValue(this, it) })))))
                .then(Commands.m_82127_(strings[41]).executes { reportReloadStatus(this, it) })
                .then(Commands.m_82127_(strings[42])
                    .then(Commands.m_82129_(strings[43], EntityArgument.m_91466_())
                        .then(Commands.m_82129_(strings[44], FloatArgumentType.floatArg())
                            .then(Commands.m_82129_(strings[45], FloatArgumentType.floatArg())
                                .then(Commands.m_82129_(strings[46], LongArgumentType.longArg())
                                    .then(Commands.m_82129_(strings[47], FloatArgumentType.floatArg())
                                        .then(Commands.m_82129_(strings[48], FloatArgumentType.floatArg())
                                            .then(Commands.m_82129_(strings[49], BoolArgumentType.bool()).executes { sendShakeEffect(it) }))))))))
                .then(Commands.m_82127_(strings[50])
                    .then(Commands.m_82129_(strings[51], EntityArgument.m_91466_())
                        .then(Commands.m_82129_(strings[52], FloatArgumentType.floatArg())
                            .then(Commands.m_82129_(strings[53], FloatArgumentType.floatArg())
                                .then(Commands.m_82129_(strings[54], LongArgumentType.longArg())
                                    .then(Commands.m_82129_(strings[55], FloatArgumentType.floatArg())
                                        .then(Commands.m_82129_(strings[56], FloatArgumentType.floatArg())
                                            .then(Commands.m_82129_(strings[57], BoolArgumentType.bool())
                                                .then(Commands.m_82129_(strings[58], FloatArgumentType.floatArg())
                                                    .then(Commands.m_82129_(strings[59], FloatArgumentType.floatArg()).executes { sendShakeEffectWithExtras(it) }))))))))))
                .then(Commands.m_82127_(strings[60])
                    .then(Commands.m_82129_(strings[61], EntityArgument.m_91466_())
                        .then(Commands.m_82127_(strings[62]).executes { stopShake(it) })))
        )
    }

    /**
     * Runs the per-tick work only in the END phase. One try wraps all steps, so an exception in
     * one registry skips the steps after it for that tick only.
     */
    @SubscribeEvent
    fun onServerTickEnd(event: TickEvent.ServerTickEvent) {
        try {
            if (event.phase != TickEvent.Phase.END) return
            // Walk backwards so removing a finished task keeps the remaining indices valid
            SCHEDULED_TASKS.indices.reversed().forEach { i ->
                val task = SCHEDULED_TASKS[i]
                // A task whose isFinished throws is treated as finished and dropped, so it cannot
                // throw again on every following tick.
                val finished = try {
                    task.isFinished()
                } catch (e: Exception) {
                    e.printStackTrace()
                    true
                }
                if (finished) {
                    SCHEDULED_TASKS.removeAt(i)
                }
            }
            // Runs after finished tasks have been removed, then in order: status cancel actions,
            // expired signals, inactive emitters.
            ChainRegistry.tick()
            StatusCancelManager.tickCancelActions()
            SignalScheduler.purgeExpired()
            EmitterRegistry.removeInactive()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads the config-backed registries in a fixed order, then the native side. It returns the
     * raw server count, which is -1 on failure, and the hybrid flag; callers clamp the count
     * themselves. An exception in the first four steps returns (-1, false) and skips both init
     * calls.
     */
    fun reloadAll(): Pair<Int, Boolean> {
        try {
            VolatileVariablesConfig.register()
            ChainRegistry.reloadChains()
            MissileGuidance.reloadJammingEntities()
            BlockResistanceRegistry.loadBlockResistances()

            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch;
            // either failure maps to -1.
            val serverCount = try {
                init()
            } catch (ignored: UnsatisfiedLinkError) {
                -1
            } catch (ignored: Exception) {
                -1
            }
            // A missing delegate, a false result or any caught failure all give hybrid = false.
            val hybrid = try {
                initDelegate?.invoke() ?: false
            } catch (ignored: UnsatisfiedLinkError) {
                false
            } catch (e: Exception) {
                false
            }

            // Example: init() returns -1, the delegate returns true and the chains hold 4 handlers
            // in total, so sv = 0, cv = 4, and the log reads "Server: 0 Hybrid: 4".
            val sv = if (serverCount >= 0) serverCount else 0
            var cv = 0
            if (hybrid) {
                val allEntries = ChainRegistry.getHandlers().values.flatten()
                cv = allEntries.size - sv
            }

            LOGGER.info("Reloaded. (Server: " + sv + " Hybrid: " + cv + ")")
            return Pair(serverCount, hybrid)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(-1, false)
        }
    }

    /**
     * Adds SkillDataReloadListener to each resource reload, independently of reloadAll.
     */
    @SubscribeEvent
    fun onAddReloadListener(event: AddReloadListenerEvent) {
        event.addListener(SkillDataReloadListener)
    }

    /**
     * A missing native library during NetworkSender.init is swallowed, and packet registration
     * still runs after it.
     */
    fun onCommonSetup(event: FMLCommonSetupEvent) {
        try {
            NetworkSender.init()
        } catch (ignored: UnsatisfiedLinkError) {
        }
        NetworkChannelHolder.registerPackets()
    }
}

/**
 * Private file-level helper used by every handler; it forwards to the receiver form
 * source.sendPrefixedFeedback. This two-parameter form has no receiver, so the call does not
 * resolve back to itself.
 */
private fun sendPrefixedFeedback(source: CommandSourceStack, component: Component) = source.sendPrefixedFeedback(component)
