/*
 * Skill action that gives each selected entity a potion effect with the configured duration and
 * amplifier.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectInstance

// 给选中的实体添加药水效果
@Serializable
@SerialName("Effect")
data class AmmoModifier(
    val effectId: String? = null,
    val duration: Int = 100,
    val amplifier: Int = 0,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    /**
     * Resolved by AmmoModifierEffect on first access and left out of serialization. A null result
     * makes apply return without touching any target.
     */
    @Transient
    val effect: MobEffect? by lazy(AmmoModifierEffect(this))

    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        val mobEffect = effect ?: return
        result.selector().selectTargets(context).forEach {
            it.m_7292_(MobEffectInstance(mobEffect, duration, amplifier))
        }
    }

    companion object {
        fun getExample() = AmmoModifier("minecraft:speed", 100, 0)
    }
}
