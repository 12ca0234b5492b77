/*
 * Pairs a serializable item id string with a count, and resolves that id to a registered Forge
 * item lazily when first needed.
 */
package group.taczexpands.dist

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraftforge.registries.ForgeRegistries

@Serializable
data class ItemData(val item: String, val count: Int) {
    /**
     * Kept out of serialized form; the lookup runs once on first read and throws if the id is not
     * registered.
     */
    @Transient
    val itemType: Item by lazy {
        val itemLocation = ResourceLocation(item)
        if (ForgeRegistries.ITEMS.containsKey(itemLocation)) {
            ForgeRegistries.ITEMS.getValue(itemLocation)!!
        } else throw Exception("Unknown has item type $itemLocation.")
    }
}
