/*
 * Decides, for one skill configuration, whether a player event should fire, and then runs that
 * skill's actions. canTrigger checks the cooldown and the tick interval. It then checks whether
 * the relevant item stack matches by gun id, allowed gun list, attachment or lore text, and
 * finally tests the configured conditions. onTrigger records the cooldown, rolls the chance and
 * runs the actions, with optional repeats that run at once or are scheduled. Cooldown state is
 * kept either in a per-player map on this handler or in a GlobalCooldowns group map shared by
 * every handler naming the same group; each action failure is logged and does not stop the
 * remaining actions.
 */
package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * 触发器处理器
 */
class TriggerHandler(
    val config: SkillConfig
) {

    /**
     * Holds the m_129921_ time value at which each player last triggered this handler; canTrigger
     * reads it only when no cooldown group is set, and a missing player counts as 0.
     */
    val coolDownMap = mutableMapOf<Player, Int>()

    /**
     * Resolved once at construction; a trigger name that is not an enum constant makes valueOf
     * throw, so the handler cannot be built.
     */
    val trigger = GunEventType.valueOf(config.trigger)

    /**
     * Runs reverseActions in order when present; a throwing action is logged and the loop goes on
     * to the next one.
     */
    fun runEffects(context: PlayerEventContext) {
        if (this.config.hasReverseActions()) {
            for (action in this.config.reverseActions!!) {
                try {
                    action.execute(this, context)
                } catch (e: Exception) {
                    getLogger().error(strings[24], e)
                }
            }
        }
    }

    fun matchesGunId(stack: ItemStack): Boolean {
        // Only the modern kinetic gun item carries a gun id, so any other stack fails here.
        if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) {
            return false
        } else {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            val gunId = item.getGunId(stack)
            // Looks up the skill entries registered for this gun id and checks whether any of them
            // matches this skill's name.
            return SkillDataReloadListener.getEntriesFor(gunId).matchesAny(this.config.name, this.config.flags.ignoreCase())
        }
    }

    /**
     * 触发
     */
    fun onTrigger(context: PlayerEventContext): Boolean {
        // The cooldown is recorded before the chance roll, so a failed roll still starts it.
        // Per-player mode stores the trigger time and group mode stores the expiry time, and
        // canTrigger compares each accordingly. Example: cooldown 20 set at time 100 blocks
        // through 120 in both modes and allows 121.
        if (this.config.flags.cooldown > 0) {
            if (this.config.flags.cooldownGroup.isNullOrEmpty()) {
                coolDownMap[context.player] = ServerLifecycleHooks.getCurrentServer().m_129921_()
            } else {
                GlobalCooldowns.getGlobalCooldownGroupMap()[Pair(
                    context.player,
                    this.config.flags.cooldownGroup
                )] = ServerLifecycleHooks.getCurrentServer().m_129921_() + this.config.flags.cooldown
            }
        }

        // A chance of zero or less never fires, although the cooldown above has already been set.
        if (this.config.flags.chance <= 0) {
            return false
        }
        // 按概率（百分比）判定是否执行
        val bound = 100
        // A chance of 100 or more skips the roll. Otherwise nextInt gives 0..99 and the skill
        // fires when the result is below the chance, so chance 30 passes for 30 of the 100 values.
        if (this.config.flags.chance < bound && GlobalCooldowns.getGlobalRandom().nextInt(0, bound) >= this.config.flags.chance) {
            return false
        }

        for (action in this.config.actions) {
            try {
                action.execute(this, context)
            } catch (e: Exception) {
                getLogger().error(strings[21], e)
            }
        }

        if (this.config.flags.repeatTimes > 0) {
            if (this.config.flags.repeatDelay > 0) {
                var runTimes = 0
                // repeatTimes counts extra runs after the first pass. With a delay, the task
                // reschedules itself until it has run repeatTimes times: repeatTimes 3 with delay
                // 10 runs at +10, +20 and +30, four runs in all, each reusing this captured
                // context. true is returned before the delayed runs happen.
                scheduleTask(this, null, this.config.flags.repeatDelay) { task ->
                    for (action in this.config.actions) {
                        try {
                            action.execute(this, context)
                        } catch (e: Exception) {
                            getLogger().error(repeatStrings[1], e)
                        }
                    }
                    runTimes += 1
                    if (runTimes < this.config.flags.repeatTimes) {
                        task.reschedule(this.config.flags.repeatDelay)
                    }
                }
            } else {
                // Without a delay, all repeats run immediately inside this call.
                for (i in 1..this.config.flags.repeatTimes) {
                    for (action in this.config.actions) {
                        try {
                            action.execute(this, context)
                        } catch (e: Exception) {
                            getLogger().error(strings[22], e)
                        }
                    }
                }
            }
        }
        return true
    }

    fun canTrigger(context: PlayerEventContext, slot: Int): Boolean {
        // With a group, the group expiry is checked even when this handler's own cooldown is zero,
        // because another handler in the group may have set it.
        if (this.config.flags.cooldownGroup.isNullOrEmpty()) {
            if (this.config.flags.cooldown > 0) {
                // Blocks while the elapsed time is at most the cooldown, so the exact moment
                // trigger time plus cooldown is still blocked.
                if (ServerLifecycleHooks.getCurrentServer().m_129921_() - coolDownMap.getOrDefault(
                        context.player,
                        0
                    ) <= this.config.flags.cooldown
                ) {
                    return false
                }
            }
        } else {
            if (ServerLifecycleHooks.getCurrentServer().m_129921_() <= GlobalCooldowns.getGlobalCooldownGroupMap().getOrDefault(
                    Pair(context.player, this.config.flags.cooldownGroup),
                    0
                )
            ) {
                return false
            }
        }

        if (this.trigger == GunEventType.ON_PLAYER_TICK) {
            // A tick interval of zero disables this check; with interval 20, only player tick
            // counts divisible by 20 pass.
            if (this.config.flags.tickInterval != 0) {
                if (context.player.f_19797_ % this.config.flags.tickInterval != 0) {
                    return false
                }
            }
        }

        // Hot bar and signal triggers test the inventory item at slot; off-hand triggers read
        // m_21206_ and every other trigger reads m_21205_.
        val stack: ItemStack =
            when (this.trigger) {
                GunEventType.ON_HOT_BAR, GunEventType.ON_SIGNAL -> {
                    context.player.m_150109_().m_8020_(slot)
                }
                GunEventType.ON_OFF_HAND -> {
                    context.player.m_21206_()
                }
                else -> {
                    context.player.m_21205_()
                }
            }

        // Any one of the four matchers is enough; if none matches, the conditions are never
        // evaluated and the result is false.
        if (this.matchesGunId(stack) || this.matchesAllowedGun(stack) || this.matchesAttachment(stack)
            || this.matchesLoreText(
                stack
            )
        ) {
            // In this mode every condition must match, so an empty condition list passes.
            if (this.config.flags.conditionMode == strings[17]) {
                for (condition in this.config.conditions) {
                    if (!condition.matches(context)) {
                        return false
                    }
                }
                return true
            } else if (this.config.flags.conditionMode == strings[18]) {
                for (condition in this.config.conditions) {
                    if (condition.matches(context)) {
                        return false
                    }
                }
                return true
            } else {
                val count = this.config.conditions.size
                // Any other mode is an expression whose standalone numbers 1..count name condition
                // results. With three conditions, "1 && (2 || 4)" becomes "_1 && (_2 || 4)", and 4
                // stays a literal because it is out of range.
                val mode = NUMBER.replace(this.config.flags.conditionMode) {
                    if (it.value.toInt() in 1..count) "_${it.value}" else it.value
                }
                val expression =
                    PlaceholderEvaluator.buildExpressionWithDefaults(mode, context, null)
                // Every condition is evaluated even if the expression does not need it, and each
                // result is bound as _1, _2, ... in list order.
                this.config.conditions.map {
                    it.matches(context)
                }.forEachIndexed { i, b ->
                    expression.with("_${i + 1}", b)
                }
                return expression.evaluate().booleanValue
            }
        }

        return false
    }

    fun matchesAllowedGun(stack: ItemStack): Boolean {
        // An empty or missing gun list means this matcher never matches.
        if (this.config.guns.isNullOrEmpty()) {
            return false
        } else if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) {
            return false
        } else {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            return this.config.guns.matchesAny(item.getGunId(stack).toString(), this.config.flags.ignoreCase())
        }
    }

    fun matchesAttachment(stack: ItemStack): Boolean {
        if (this.config.attachments.isNullOrEmpty()) {
            return false
        } else if (stack.m_41720_() != ModItems.MODERN_KINETIC_GUN.get()) {
            return false
        } else {
            val item = ModItems.MODERN_KINETIC_GUN.get()
            // Gathers both the installed and the built-in attachment id for every attachment type
            // except NONE. It then drops empty-attachment ids and matches if any remaining id
            // matches the configured list.
            return AttachmentType.entries.filter {
                it != AttachmentType.NONE
            }.map {
                listOf(item.getAttachmentId(stack, it), item.getBuiltInAttachmentId(stack, it))
            }.flatten().filter {
                it != DefaultAssets.EMPTY_ATTACHMENT_ID
            }.any {
                this.config.attachments.matchesAny(it.toString(), this.config.flags.ignoreCase())
            }
        }
    }

    fun matchesLoreText(stack: ItemStack): Boolean {
        // Walks the NBT path to the lore list, requiring a compound (type 10), then a list (type
        // 9), then string entries (type 8); any missing step returns false.
        if (!stack.m_41782_()) {
            return false
        } else {
            val tag = stack.m_41783_()!!
            if (!tag.m_128425_(strings[2], 10)) {
                return false
            } else {
                val display = tag.m_128469_(strings[3])
                if (!display.m_128425_(strings[4], 9)) {
                    return false
                } else {
                    val loreLines = display.m_128437_(strings[5], 8)
                    if (loreLines.size <= 0) {
                        return false
                    } else {
                        // Each lore line is stored as serialized component JSON, so it is parsed
                        // back and its plain string is matched against the configured pattern; an
                        // empty pattern never matches.
                        return this.config.lore.isNotEmpty() && (0 until loreLines.size).any {
                            Component.Serializer.m_130701_(loreLines.m_128778_(it))!!
                                .string
                                .matchesPattern(this.config.lore, this.config.flags.ignoreCase())
                        }
                    }
                }
            }
        }
    }

    companion object {
        // 条件模式中独立的数字：第几个条件的结果
        private val NUMBER = Regex("(?<![\\w.])\\d+(?![\\w.])")
        private lateinit var strings: Array<String>
        private lateinit var repeatStrings: Array<String>

        /**
         * Fills both arrays once, when the companion is initialised, before any instance method
         * reads them as log messages, tag keys or condition mode names.
         */
        init {
            initStrings()
        }
        private fun initStrings() {
            strings = arrayOf(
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
            repeatStrings = arrayOf(
                StringCipher.decrypt("", longArrayOf()),
                StringCipher.decrypt("", longArrayOf())
            )
        }
    }
}
