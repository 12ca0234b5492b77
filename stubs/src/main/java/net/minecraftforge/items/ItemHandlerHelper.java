// Stand-in for Forge's ItemHandlerHelper: puts a stack into a player's inventory.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        player.m_150109_().m_150079_(stack);
    }
}
