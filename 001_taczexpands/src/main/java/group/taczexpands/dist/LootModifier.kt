/*
 * Skill action that gives each selected target that is a ServerPlayer a fresh stack of every
 * listed item; other selected entities are skipped.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

// 给选中的玩家物品
@Serializable
@SerialName("GiveItem")
data class LootModifier(
    val items: List<ItemData>,
    override val selector: Selector? = null,
    override val delay: Int? = null
) : SelectorAction {
    override fun apply(handler: TriggerHandler, context: PlayerEventContext, result: SkillResult) {
        result.selector().selectTargets(context).forEach { entity ->
            val player = entity as? ServerPlayer ?: return@forEach
            // A new ItemStack is built for each player and item, so no stack is shared between
            // inventories.
            items.forEach { player.m_150109_().m_36054_(ItemStack(it.itemType, it.count)) }
        }
    }

    companion object {
        fun getExample() = LootModifier(listOf(ItemData("minecraft:arrow", 1)))
    }
}
