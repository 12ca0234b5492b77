/*
 * A serializable condition that passes only when the player's inventory holds at least the
 * required count of every listed item type; entries of the same type are merged into one required
 * stack when the condition is built.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.item.ItemStack

@Serializable
@SerialName("HasItem")
data class HasItemCondition(val items: List<ItemData>) : Condition {
    /**
     * Excluded from serialization and rebuilt from items, so two entries of one type with counts 2
     * and 3 become a single requirement of 5.
     */
    @Transient
    val itemList: List<ItemStack> = items.groupBy { it.itemType }.map {
        ItemStack(it.key, it.value.sumOf { it.count })
    }

    override fun matches(context: PlayerEventContext): Boolean {
        val inventory = context.player.m_150109_()
        for (stack in itemList) {
            // A max count of 0 only counts the matching items and removes none
            val count = inventory.m_36022_(
                { other -> other.m_150930_(stack.m_41720_()) },
                0,
                context.player.f_36095_.m_39730_()
            )
            // Stops at the first type held in too small a number.
            if (stack.m_41613_() > count) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "HasItem(items=$items)"
    }

    companion object {
        val EXAMPLE by lazy { HasItemCondition(listOf(ItemData(`fp$LR`.N("", longArrayOf()), 1))) }
    }
}
