/*
 * Exposes per-player values to PlaceholderApiBridge by registering three typed getters, three
 * typed setters and a signal sender. Getters turn a key into an expression through
 * PlaceholderEvaluator, seeded with a PlayerEventContext for the player, and convert the evaluated
 * result to the requested type. Setters accept a key only when it starts with an entry of the
 * lazily built strings table. They then store the value under the key's remaining name, either in
 * ScoreSavedData or in a scoreboard objective. Only ServerPlayer entities are resolved or written;
 * other entities get a fallback value or false.
 */
package group.taczexpands.dist

import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.scores.criteria.ObjectiveCriteria
import net.minecraftforge.server.ServerLifecycleHooks

/**
 * 向 PlaceholderApiBridge 注册占位符的读取与写入函数。
 * 读取支持 int/float/string 三种类型。
 */
object PlaceholderRegistrar {

    /**
     * Built on first access, so the decryption in initStrings runs once, when a getter or setter
     * first needs a prefix or fallback; entries are addressed by fixed index.
     */
    private val strings: Array<String> by lazy { initStrings() }

    /**
     * Must run before the bridge can resolve or write any key through this object.
     */
    fun registerPlaceholders() {
        PlaceholderApiBridge.registerIntGetter(::resolveInt)
        PlaceholderApiBridge.registerFloatGetter(::resolveFloat)
        PlaceholderApiBridge.registerStringGetter(::resolveString)
        PlaceholderApiBridge.registerIntSetter(::setScoreValue)
        PlaceholderApiBridge.registerFloatSetter(::setFloatScore)
        PlaceholderApiBridge.registerStringSetter(::setStringScore)
        PlaceholderApiBridge.registerSignalSender(::sendSignal)
    }

    fun resolveString(entity: LivingEntity, key: String): String {
        if (entity !is ServerPlayer) return strings[7]
        val defaults = PlayerEventContext(entity)
        // The evaluated result exposes both stringValue and numberValue; this getter reads only
        // the text form, while resolveFloat and resolveInt read the number form.
        return PlaceholderEvaluator.buildExpressionWithDefaults(key, defaults, entity).evaluate().stringValue
    }

    fun setFloatScore(entity: LivingEntity, key: String, value: Float): Boolean {
        if (entity !is ServerPlayer) return false
        // Unmatched keys return false so the bridge can tell the write was not handled; a matched
        // key always returns true after storing.
        return if (key.startsWith(strings[14])) {
            val name = key.removePrefix(strings[15])
            // The float score is fetched or created by name, so the first write to a new name
            // needs no separate setup.
            ScoreSavedData.get().getOrCreateFloatScore(name).setValueFor(entity, value)
            true
        } else {
            false
        }
    }

    fun setStringScore(entity: LivingEntity, key: String, value: String): Boolean {
        if (entity !is ServerPlayer) return false
        return if (key.startsWith(strings[19])) {
            val name = key.removePrefix(strings[20])
            ScoreSavedData.get().getOrCreateStringScore(name).setValue(entity, value)
            true
        } else {
            false
        }
    }

    /**
     * The order of entries fixes the indices used by every method here, so inserting or removing
     * one shifts every lookup.
     */
    private fun initStrings(): Array<String> = arrayOf(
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

    fun resolveFloat(entity: LivingEntity, key: String): Float {
        if (entity !is ServerPlayer) return 0.0F
        val defaults = PlayerEventContext(entity)
        return PlaceholderEvaluator.buildExpressionWithDefaults(key, defaults, entity).evaluate().numberValue.toFloat()
    }

    fun setScoreValue(entity: LivingEntity, key: String, score: Int): Boolean {
        if (entity !is ServerPlayer) return false
        if (!key.startsWith(strings[10])) return false

        val scoreboard = ServerLifecycleHooks.getCurrentServer().m_129896_()
        // The objective name always carries the "tacz_" prefix, e.g. a remaining name "kills"
        // becomes "tacz_kills".
        val objectiveName = "tacz_" + key.removePrefix(strings[11])
        // 计分板目标不存在时先创建
        if (!scoreboard.m_83459_(objectiveName)) {
            // Creating the objective first means the lookup on the next line always finds one by
            // this name.
            scoreboard.m_83436_(objectiveName, ObjectiveCriteria.f_83588_, Component.m_237113_(objectiveName), ObjectiveCriteria.f_83588_.m_83622_())
        }
        val objective = scoreboard.m_83469_(objectiveName)
        scoreboard.m_83471_(entity.m_6302_(), objective).m_83402_(score)
        return true
    }

    fun resolveInt(entity: LivingEntity, key: String): Int {
        if (entity !is ServerPlayer) return 0
        val defaults = PlayerEventContext(entity)
        // toInt truncates toward zero, e.g. 3.9 becomes 3 and -3.9 becomes -3.
        return PlaceholderEvaluator.buildExpressionWithDefaults(key, defaults, entity).evaluate().numberValue.toInt()
    }

    fun sendSignal(entity: LivingEntity, key: String, durationTicks: Int): Boolean {
        // Unlike the other handlers, the entity is neither type-checked nor used; the signal
        // depends only on key and duration, and the call always reports success.
        SignalScheduler.scheduleSignal(key, durationTicks)
        return true
    }
}
