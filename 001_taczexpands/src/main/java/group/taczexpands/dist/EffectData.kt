/*
 * Holds one effect condition made of an effect id and a range string. The range is parsed on
 * construction, the registry lookup waits until first use, and matches applies both to an event's
 * player.
 */
package group.taczexpands.dist

import com.mojang.brigadier.StringReader
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.advancements.critereon.MinMaxBounds
import net.minecraft.commands.arguments.RangeArgument
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.effect.MobEffect
import net.minecraftforge.registries.ForgeRegistries

@Serializable
data class EffectData(
    val effect: String,
    @SerialName("timeRange") val range: String
) {
    /**
     * Parsed eagerly, so a malformed range string fails construction rather than the first match.
     */
    @Transient
    val timeRange: MinMaxBounds.Ints = RangeArgument.Ints().parse(StringReader(range))

    /**
     * Looked up on first access and cached; an id not in the registry throws.
     */
    @Transient
    val effectType: MobEffect by lazy {
        val key = ResourceLocation(effect)
        val effectRegistry = ForgeRegistries.MOB_EFFECTS
        if (effectRegistry.containsKey(key)) {
            effectRegistry.getValue(key)!!
        } else throw Exception("Unknown effect type $effect.")
    }

    fun matches(context: PlayerEventContext): Boolean {
        if (!context.player.m_21023_(effectType))
            return false

        val instance = context.player.m_21124_(effectType)!!

        return timeRange.m_55390_(instance.m_19557_())
    }
}
