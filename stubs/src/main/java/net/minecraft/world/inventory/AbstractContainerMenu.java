// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final List<ItemStack> lastSlots = new ArrayList<>();

    protected abstract List<Container> containers();
    public void m_38946_() {
        List<ItemStack> now = new ArrayList<>();
        for (Container c : containers()) for (int i = 0; i < c.m_6643_(); i++) now.add(c.m_8020_(i).m_41777_());
        lastSlots.clear(); lastSlots.addAll(now);
    }
    public void m_6199_(Container changed) { m_38946_(); }
}
