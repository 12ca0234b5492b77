/*
 * Skill action that, for each selected entity, builds the list of effects to drop and then removes
 * each one.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

// 移除选中实体的药水效果（effects 为空时移除全部）
@Serializable
@SerialName("RemoveEffect")
data class EffectModifier(
    val effects: List<String>? = null,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        // Active effect keys are copied first so removals don't alter the map being walked. When
        // effects are named, unregistered ids are dropped by mapNotNull.
        result.selector().selectTargets(context).forEach { entity ->
            val toRemove = if (effects.isNullOrEmpty()) entity.m_21221_().keys.toList()
            else effects.mapNotNull { ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation(it)) }
            toRemove.forEach { entity.m_21195_(it) }
        }
    }

    companion object {
        fun getExample() = EffectModifier(listOf("minecraft:slowness"))
    }
}
