/*
 * Loads skills, condition groups and action chains as YAML from three config folders, reading
 * files in name order. It then dispatches each game event type to the skills registered for it.
 * Dispatch skips skills blocked for that player, runs those whose trigger check passes, and
 * records a status when a state skill fires. stop later clears that status and reruns the state
 * skills' effects. tick drops blocks whose end has passed, then raises the per-player tick,
 * off-hand and hot-bar events.
 */
package group.taczexpands.dist

import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.server.ServerLifecycleHooks
import java.io.File

/**
 * 技能注册表：从配置目录读取技能、条件组与动作链，并把触发器分发给技能
 */
object ChainRegistry {
    private val strings: Array<String> = arrayOf(
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf()),
        StringCipher.decrypt("", longArrayOf())
    )

    // 触发器 -> 技能
    private val handlers = mutableMapOf<GunEventType, MutableList<TriggerHandler>>()

    // 名称 -> 动作链 / 条件组
    val chains = mutableMapOf<String, ChainDefinition>()

    // (玩家, 技能名) -> 取消到期的服务器 tick
    private val cancelledSkills = mutableMapOf<Pair<ServerPlayer, String>, Int>()

    fun getHandlers(): Map<GunEventType, List<TriggerHandler>> = handlers

    fun reloadChains() {
        handlers.clear()
        chains.clear()
        val base = ModMain.requireConfigPath()
        readAll(File(base, strings[0])) { text ->
            register(yaml.decodeFromString(SkillConfig.serializer(), text))
        }
        // Condition groups load before chains, so a chain file copies its actions into the entry a
        // group created and keeps that group's conditions. A chain with no earlier entry is stored
        // whole.
        readAll(File(base, strings[1])) { text ->
            val cfg = yaml.decodeFromString(ConditionConfig.serializer(), text)
            // A later condition file with the same name replaces the conditions rather than adding
            // to them.
            chains[cfg.name] = (chains[cfg.name] ?: ChainDefinition(cfg.name)).copy(conditions = cfg.conditions)
        }
        readAll(File(base, strings[2])) { text ->
            val def = yaml.decodeFromString(ChainDefinition.serializer(), text)
            chains[def.name] = chains[def.name]?.copy(actions = def.actions) ?: def
        }
    }

    private fun readAll(dir: File, parse: (String) -> Unit) {
        // A missing folder makes listFiles return null and is skipped. Each bad file is logged,
        // and the remaining files still load.
        dir.listFiles()?.filter { it.isFile }?.sortedBy { it.name }?.forEach {
            try {
                parse(it.readText(Charsets.UTF_8))
            } catch (e: Exception) {
                logger.warn(strings[3] + it.name + ": " + e.message)
            } catch (e: LinkageError) {
                // an action class that fails to initialise is one more bad file
                logger.warn(strings[3] + it.name + ": " + e)
            }
        }
    }

    fun register(config: SkillConfig) {
        val handler = TriggerHandler(config)
        handlers.getOrPut(handler.trigger) { mutableListOf() }.add(handler)
    }

    fun dispatch(type: GunEventType, ctx: PlayerEventContext, slot: Int = -1) {
        val list = handlers[type] ?: return
        // Iterates a copy, so a skill registered during dispatch does not disturb this loop.
        for (handler in list.toList()) {
            try {
                if (isBlocked(ctx.player, handler)) continue
                if (!handler.canTrigger(ctx, slot)) continue
                if (handler.onTrigger(ctx) && handler.config.flags.state) {
                    StatusCancelManager.addStatus(ctx.player, type)
                }
            } catch (e: Exception) {
                logger.error(strings[4] + handler.config.name, e)
            }
        }
    }

    fun trigger(type: GunEventType, ctx: PlayerEventContext) = dispatch(type, ctx)

    // 状态结束：撤销状态并执行状态技能的 ReverseActions
    fun stop(type: GunEventType, ctx: PlayerEventContext) {
        if (!StatusCancelManager.hasStatus(ctx.player, type)) return
        StatusCancelManager.removeStatus(ctx.player, type)
        handlers[type]?.filter { it.config.flags.state }?.forEach { it.runEffects(ctx) }
    }

    fun cancelSkill(player: ServerPlayer, skillName: String, duration: Int) {
        // Stored as an absolute server tick. At tick 100 with duration 20, the skill stays blocked
        // through tick 120.
        cancelledSkills[Pair(player, skillName)] = ServerLifecycleHooks.getCurrentServer().m_129921_() + duration
    }

    fun isBlocked(player: ServerPlayer, handler: TriggerHandler): Boolean {
        val until = cancelledSkills[Pair(player, handler.config.name)] ?: return false
        return ServerLifecycleHooks.getCurrentServer().m_129921_() <= until
    }

    fun tick() {
        val server = ServerLifecycleHooks.getCurrentServer()
        val now = server.m_129921_()
        // A block ending at tick 120 is still kept at tick 120 and removed from tick 121 on.
        cancelledSkills.entries.removeIf { it.value < now || it.key.first.m_213877_() }
        for (player in server.m_6846_().m_11314_()) {
            dispatch(GunEventType.ON_PLAYER_TICK, PlayerEventContext(player))
            dispatch(GunEventType.ON_OFF_HAND, PlayerEventContext(player))
            // With no hot-bar skills registered, the nine slot dispatches are skipped.
            if (handlers[GunEventType.ON_HOT_BAR].isNullOrEmpty()) continue
            // Slots 0 to 8 get one dispatch each, and the slot is handed on to canTrigger.
            for (i in 0 until 9) {
                dispatch(GunEventType.ON_HOT_BAR, PlayerEventContext(player), i)
            }
        }
    }
}
