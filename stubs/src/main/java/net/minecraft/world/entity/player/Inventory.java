// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) { this.f_35978_ = player; }
    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }
    public ItemStack m_8020_(int slot) {
        for (List<ItemStack> c : compartments) { if (slot < c.size()) return c.get(slot); slot -= c.size(); }
        return ItemStack.f_41583_;
    }
    public void m_6836_(int slot, ItemStack stack) {
        for (List<ItemStack> c : compartments) { if (slot < c.size()) { c.set(slot, stack); return; } slot -= c.size(); }
    }
    /**
     * Unlike the game, the selected and offhand stacks are not topped up first, and an empty slot
     * takes the whole remainder even past its max stack size.
     */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(n); stack.m_41774_(n);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++)
            if (f_35974_.get(i).m_41619_()) { f_35974_.set(i, stack.m_41777_()); stack.m_41764_(0); }
        return stack.m_41619_();
    }
    /**
     * Anything that does not fit is lost here, while the game drops it at the player.
     */
    public void m_150079_(ItemStack stack) { m_36054_(stack); }
    public int m_36022_(Predicate<ItemStack> filter, int max, Container craft) {
        int n = 0;
        boolean onlyCount = max == 0;
        n += ContainerHelper.clear(this, filter, max - n, onlyCount);
        n += ContainerHelper.clear(craft, filter, max - n, onlyCount);
        return n;
    }

    static class ContainerHelper {
        static int clear(Container c, Predicate<ItemStack> filter, int max, boolean onlyCount) {
            int n = 0;
            for (int i = 0; i < c.m_6643_(); i++) {
                ItemStack s = c.m_8020_(i);
                if (s.m_41619_() || !filter.test(s)) continue;
                int take = onlyCount || max < 0 ? s.m_41613_() : Math.min(max - n, s.m_41613_());
                n += take;
                if (!onlyCount && take > 0) { s.m_41774_(take); if (s.m_41619_()) c.m_6836_(i, ItemStack.f_41583_); }
                if (max > 0 && n == max) return n;
            }
            return n;
        }
    }
}
