package group.taczexpands.dist

import com.tacz.guns.api.DefaultAssets
import com.tacz.guns.api.item.attachment.AttachmentType
import com.tacz.guns.init.ModItems
import com.tacz.guns.item.ModernKineticGunItem
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * 触发器处理器
 */
class TriggerHandler(
    val config: DefaultSettings
) {

    val coolDownMap = mutableMapOf<Player, Int>()

    val trigger = EntryTrigger.valueOf(config.trigger)

    fun runEffects(co: PlayerEventContext) {
        if (this.config.hasReverseActions()) {
            for (hr in this.config.reverseActions!!) {
                try {
                    hr.execute(this, co)
                } catch (e: Exception) {
                    getLogger().error(strings[24], e)
                }
            }
        }
    }

    fun matchesGunId(stack: ItemStack): Boolean {
        if (stack.item != ModItems.MODERN_KINETIC_GUN.get()) {
            return false
        } else {
            val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            val gw = SkillDataReloadListener
            val gunId = item.getGunId(stack)
            return gw.getEntriesFor(gunId).matchesAny(this.config.name, this.config.flags.ignoreCase())
        }
    }

    /**
     * 触发
     */
    fun onTrigger(co: PlayerEventContext): Boolean {
        if (this.config.flags.cooldown > 0) {
            if (this.config.flags.cooldownGroup.isNullOrEmpty()) {
                coolDownMap[co.player] = ServerLifecycleHooks.getCurrentServer().tickCount
            } else {
                GlobalCooldowns.globalCooldownGroupMap[Pair(
                    co.player,
                    this.config.flags.cooldownGroup
                )] = ServerLifecycleHooks.getCurrentServer().tickCount + this.config.flags.cooldown
            }
        }

        if (this.config.flags.chance <= 0) {
            return false
        }
        // 按概率（百分比）判定是否执行
        val bound = 100
        if (this.config.flags.chance < bound && GlobalCooldowns.globalRandom.nextInt(1, bound) >= this.config.flags.chance) {
            return false
        }

        for (hr in this.config.actions) {
            try {
                hr.execute(this, co)
            } catch (e: Exception) {
                getLogger().error(strings[21], e)
            }
        }

        if (this.config.flags.repeatTimes > 0) {
            if (this.config.flags.repeatDelay > 0) {
                var runTimes = 0
                scheduleTask(this, null, this.config.flags.repeatDelay) { dh ->
                    for (hr in this.config.actions) {
                        try {
                            hr.execute(this, co)
                        } catch (e: Exception) {
                            getLogger().error(repeatStrings[1], e)
                        }
                    }
                    runTimes += 1
                    if (runTimes < this.config.flags.repeatTimes) {
                        dh.reschedule(this.config.flags.repeatDelay)
                    }
                }
            } else {
                for (i in 1..this.config.flags.repeatTimes) {
                    for (hr in this.config.actions) {
                        try {
                            hr.execute(this, co)
                        } catch (e: Exception) {
                            getLogger().error(strings[22], e)
                        }
                    }
                }
            }
        }
        return true
    }

    fun canTrigger(co: PlayerEventContext, i: Int): Boolean {
        if (this.config.flags.cooldownGroup.isNullOrEmpty()) {
            if (this.config.flags.cooldown > 0) {
                if (ServerLifecycleHooks.getCurrentServer().tickCount - coolDownMap.getOrDefault(
                        co.player,
                        0
                    ) <= this.config.flags.cooldown
                ) {
                    return false
                }
            }
        } else {
            if (ServerLifecycleHooks.getCurrentServer().tickCount <= GlobalCooldowns.globalCooldownGroupMap.getOrDefault(
                    Pair(co.player, this.config.flags.cooldownGroup),
                    0
                )
            ) {
                return false
            }
        }

        if (this.trigger == EntryTrigger.ON_PLAYER_TICK) {
            if (this.config.flags.tickInterval != 0) {
                if (co.player.tickCount % this.config.flags.tickInterval != 0) {
                    return false
                }
            }
        }

        val stack: ItemStack =
            when (this.trigger) {
                EntryTrigger.ON_HOT_BAR, EntryTrigger.ON_SIGNAL -> {
                    co.player.getInventory().getItem(i)
                }
                EntryTrigger.ON_OFF_HAND -> {
                    co.player.getOffhandItem()
                }
                else -> {
                    co.player.getMainHandItem()
                }
            }

        if (this.matchesGunId(stack) || this.matchesAllowedGun(stack) || this.matchesAttachment(stack)
            || this.matchesLoreText(
                stack
            )
        ) {
            if (this.config.flags.conditionMode == strings[17]) {
                for (gz in this.config.conditionsList) {
                    if (!gz.test(co)) {
                        return false
                    }
                }
                return true
            } else if (this.config.flags.conditionMode == strings[18]) {
                for (gz in this.config.conditionsList) {
                    if (gz.test(co)) {
                        return false
                    }
                }
                return true
            } else {
                val expression =
                    PlaceholderEvaluator.buildExpressionWithDefaults(this.config.flags.conditionMode, co, null)
                this.config.conditionsList.map {
                    it.test(co)
                }.forEachIndexed { i, b ->
                    expression.with("${i + 1}", b)
                }
                return expression.evaluate().booleanValue
            }
        }

        return false
    }

    fun matchesAllowedGun(stack: ItemStack): Boolean {
        if (this.config.guns.isNullOrEmpty()) {
            return false
        } else if (stack.item != ModItems.MODERN_KINETIC_GUN.get()) {
            return false
        } else {
            val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
            return this.config.guns.matchesAny(item.getGunId(stack).toString(), this.config.flags.ignoreCase())
        }
    }

    fun matchesAttachment(stack: ItemStack): Boolean {
        if (this.config.attachments.isNullOrEmpty()) {
            return false
        } else if (stack.item != ModItems.MODERN_KINETIC_GUN.get()) {
            return false
        } else {
            val item = ModItems.MODERN_KINETIC_GUN.get() as ModernKineticGunItem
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
        if (!stack.hasTag()) {
            return false
        } else {
            val tag = stack.tag!!
            if (!tag.contains(strings[2], 10)) {
                return false
            } else {
                val tag1 = tag.getCompound(strings[3])
                if (!tag1.contains(strings[4], 9)) {
                    return false
                } else {
                    val tag2 = tag1.getList(strings[5], 8)
                    if (tag2.size <= 0) {
                        return false
                    } else {
                        return (0 until tag2.size).any {
                            Component.Serializer.fromJson(tag2.getString(it))!!
                                .string
                                .matchesPattern(this.config.lore, this.config.flags.ignoreCase())
                        }
                    }
                }
            }
        }
    }

    companion object {
        private lateinit var strings: Array<String>
        private lateinit var repeatStrings: Array<String>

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
