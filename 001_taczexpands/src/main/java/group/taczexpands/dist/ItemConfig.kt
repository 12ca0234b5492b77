/*
 * Skill condition that compares the offhand stack's item with each registry id in items, resolving
 * each id through Forge's item registry on every check; an empty list never matches.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.registries.ForgeRegistries

// 副手物品在 items 中
@Serializable
@SerialName("OffhandItem")
data class ItemConfig(val items: List<String>) : Condition {
    override fun matches(context: PlayerEventContext): Boolean {
        val item = context.player.m_21206_().m_41720_()
        return items.any { ForgeRegistries.ITEMS.getValue(ResourceLocation(it)) == item }
    }

    companion object {
        fun getExample() = ItemConfig(listOf("minecraft:shield"))
    }
}
