/*
 * Serializable condition that tests a block state taken from the player's level, at a position
 * derived from the player's position, against configured block ids and block tags. The blocks
 * strings are split into tag entries up front and into registry-resolved blocks lazily. matches
 * checks the exact block first, then the tag entries.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.tags.TagKey
import net.minecraft.world.level.block.Block
import net.minecraftforge.registries.ForgeRegistries

@Serializable
@SerialName(value = "SelfStandsOn")
data class SelfStandsOn(val blocks: List<String>) : Condition {
    // Entries carrying the tag prefix name block tags; all others name single blocks.
    @Transient
    val blockTagsList = blocks.filter { it.startsWith("") }
    /**
     * Resolved on first access, not at deserialization, so registry lookups wait until matches
     * first runs, and an unknown id throws only then.
     */
    val blockList: List<Block> by lazy {
        blocks.filter { !it.startsWith("") }.map {
            val location = ResourceLocation(it)
            if (ForgeRegistries.BLOCKS.containsKey(location)) {
                ForgeRegistries.BLOCKS.getValue(location)!!
            } else {
                throw Exception("Unknown self stands on block type $location. ")
            }
        }
    }

    /**
     * Returns true on a direct block hit or on any tag hit, and false otherwise, including when
     * both lists are empty.
     */
    override fun matches(context: PlayerEventContext): Boolean {
        val blockState = context.player.m_9236_().m_8055_(context.player.m_20183_().m_7495_())
        val block = blockState.m_60734_()
        if (blockList.contains(block)) {
            return true
        }
        // Builds a fresh tag key for each tag entry on every call and stops at the first one the
        // state check accepts.
        if (blockTagsList.any {
                blockState.m_204336_(
                    TagKey.m_203882_(
                        Registries.f_256747_,
                        ResourceLocation(it.removePrefix(""))
                    )
                )
            }) {
            return true
        }
        return false
    }

    companion object {
        val EXAMPLE = SelfStandsOn(listOf("", ""))
    }
}
