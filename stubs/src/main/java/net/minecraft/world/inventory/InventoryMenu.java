// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    private final Inventory inventory;
    private final CraftingContainer craftSlots = new TransientCraftingContainer(2, 2);

    public InventoryMenu(Inventory inventory) { this.inventory = inventory; }
    protected List<Container> containers() { return List.of(inventory, craftSlots); }
    public CraftingContainer m_39730_() { return craftSlots; }
}
