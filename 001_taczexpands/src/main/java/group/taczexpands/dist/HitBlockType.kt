/*
 * Serializable condition that holds when the block a bullet hit is one of the configured entries.
 * Entries with the prefix become tag names and are tested against the hit block state. The other
 * entries are resolved against the Forge block registry on first use.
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
@SerialName("HitBlockType")
data class HitBlockType(val blocks: List<String>) : Condition {

    // Entries carrying the tag prefix are block tags, the rest are block ids.
    @Transient
    val blockTagsList: List<String> = blocks.filter {
        it.startsWith(`fp$LR`.N("", longArrayOf()), ignoreCase = false)
    }
    /**
     * Resolved lazily, so an unknown id throws only when matches first reads this list, not when
     * the condition is built or deserialized.
     */
    val blockList: List<Block> by lazy {
        blocks
            .filter { b -> !b.startsWith(`fp$LR`.N("", longArrayOf()), ignoreCase = false) }
            .map {
            val loc = ResourceLocation(it)
            val registry = ForgeRegistries.BLOCKS
            if (!registry.containsKey(loc)) throw Exception("Unknown self stands on block type $loc. ")
            registry.getValue(loc)!!
        }
    }

    /**
     * Any context other than PlayerBulletHit yields false; blockPos must be non-null here or the
     * !! throws.
     */
    override fun matches(context: PlayerEventContext): Boolean = if (context is PlayerBulletHit) {
        val pLevel = context.player.m_9236_()
        val state = pLevel.m_8055_(context.blockPos!!)
        val block = state.m_60734_()
        // An exact block match returns before any tag lookup.
        if (blockList.contains(block))
            true
        else {
            blockTagsList.any {
                state.m_204336_(TagKey.m_203882_(Registries.f_256747_, ResourceLocation(it.removePrefix(`fp$LR`.N("", longArrayOf())))))
            }
        }

    } else false

    companion object {
        val EXAMPLE = HitBlockType(listOf(`fp$LR`.N("", longArrayOf()), `fp$LR`.N("", longArrayOf())))
    }

}
