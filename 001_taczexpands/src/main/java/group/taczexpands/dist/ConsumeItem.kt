/*
 * A serializable condition that passes only when the player holds every required item in full,
 * then removes those items; all stacks are checked before any are removed, so a failed check
 * leaves the inventory untouched.
 */
package group.taczexpands.dist

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.world.item.ItemStack

@Serializable
@SerialName("ConsumeItem")
data class ConsumeItem(val items: List<ItemData>) : Condition {
    /**
     * Merges entries that share an item type into one stack with the summed count, so entries of 3
     * and 2 for one type become a single stack of 5.
     */
    @Transient val itemList: List<ItemStack> = items
        .groupBy { it.itemType }
        .map { (item, data) -> ItemStack(item, data.sumOf { it.count }) }

    override fun matches(context: PlayerEventContext): Boolean {
        val inv = context.player.m_150109_()
        for (stack in itemList) {
            // A limit of 0 only counts the matching items without removing any
            if (inv.m_36022_(
                    { hasSameItem(stack, it) },
                    0,
                    context.player.f_36095_.m_39730_()
                ) < stack.m_41613_()
            ) {
                // Returning here, before the removal loop, means nothing has been taken yet.
                return false
            }
        }
        for (stack in itemList) {
            // Each stack's m_41613_ value is passed as the limit, so this takes the amount checked
            // above.
            inv.m_36022_(
                { isSameItem(stack, it) },
                stack.m_41613_(),
                context.player.f_36095_.m_39730_()
            )
        }
        context.player.f_36096_.m_38946_()
        context.player.f_36095_.m_6199_(inv)
        return true
    }

    private fun hasSameItem(item: ItemStack, itemStack: ItemStack): Boolean =
        itemStack.m_150930_(item.m_41720_())

    private fun isSameItem(item: ItemStack, itemStack: ItemStack): Boolean =
        itemStack.m_150930_(item.m_41720_())

    companion object {
        val example by lazy { ConsumeItem(listOf(ItemData(`fp$LR`.N("", longArrayOf()), 1))) }
    }
}
