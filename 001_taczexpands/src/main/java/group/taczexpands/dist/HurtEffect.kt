/*
 * Deals damage to entities picked by a selector when a skill fires. createResult first resolves
 * three selectors into a ResultList: one for targets, one for the direct source and one for the
 * indirect source. apply later reads them back by position, so both methods must keep the same
 * order. For each target, apply finds the damage type named by type and builds a DamageSource from
 * the first direct and indirect entities.
 */
package group.taczexpands.dist

import com.tacz.guns.init.ModDamageTypes
import kotlin.jvm.optionals.getOrNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.damagesource.DamageType

@Serializable
@SerialName("Hurt")
data class HurtEffect(
    val type: String,
    val modifier: Modifier = Modifier.VALUE,
    val amount: Float = 1f,
    val indirectFrom: Selector? = null,
    val directFrom: Selector? = null,
    val selector: Selector? = null,
    override val delay: Int? = null
) : SkillExecutor {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        // Results are ordered as built in createResult: targets, direct source, indirect source.
        for (livingEntity in result.results[0].selector().selectTargets(context)) {
            // The damage type registry is taken from each target's own level, and an id that is
            // not registered there falls back to the BULLET damage type.
            val registry = livingEntity.m_9236_().m_9598_().m_175515_<DamageType>(Registries.f_268580_)
            // In VALUE mode amount is dealt as is; otherwise it scales the target's m_21223_()
            // result, so 0.5 and 20 give 10, and a negative product is clamped to 0.
            livingEntity.m_6469_(
                DamageSource(
                    registry.m_203636_(ResourceKey.m_135785_(Registries.f_268580_, ResourceLocation(type)))
                        .getOrNull() ?: registry.m_203636_(ModDamageTypes.BULLET).get(),
                    result.results[1].selector().selectFirstTarget(context),
                    result.results[2].selector().selectFirstTarget(context),
                ),
                if (modifier == Modifier.VALUE) amount else maxOf(
                    0f,
                    amount * livingEntity.m_21223_()
                )
            )
        }
    }

    override fun createResult(handler: TriggerHandler, context: PlayerEventContext): SkillResult {
        return ResultList(listOf(
            SelectorHolder(TargetSelectorFactory.createWithFallback(selector, context)),
            SelectorHolder(TargetSelectorFactory.createWithFallback(directFrom, context)),
            SelectorHolder(TargetSelectorFactory.createWithFallback(indirectFrom, context)),
        ))
    }

    override fun toString(): String =
        "Hurt(type=$type, modifier=$modifier, amount=$amount, indirectFrom=$indirectFrom, directFrom=$directFrom, selector=$selector, delay=$delay)"

    companion object {
        /**
         * Equal to an instance built with only type given, because every other argument matches
         * its default.
         */
        val EXAMPLE = HurtEffect(
            "",
            Modifier.VALUE,
            1f,
            null,
            null,
            null,
            null
        )
    }
}
