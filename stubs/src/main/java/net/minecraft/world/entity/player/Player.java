// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    protected FoodData f_36097_ = new FoodData();
    public int f_36078_;
    public float f_36080_;

    @SuppressWarnings("unchecked")
    public Player(Level level, String name) {
        super((EntityType) EntityType.f_20532_, level);
        this.name = name;
        // The UUID is derived from the name as in offline mode, where the game takes it from the
        // player's profile.
        this.uuid = java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        f_36095_ = new InventoryMenu(inventory);
        f_36096_ = f_36095_;
    }
    public Inventory m_150109_() { return inventory; }
    public abstract boolean m_7500_();
    public abstract boolean m_5833_();
    public FoodData m_36324_() { return f_36097_; }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    @Override public String m_6302_() { return name; }
    @Override public ItemStack m_21205_() { return inventory.m_36056_(); }
    @Override public ItemStack m_21206_() { return inventory.f_35976_.get(0); }
    @Override public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.m_6836_(inventory.f_35977_, stack); else inventory.f_35976_.set(0, stack);
    }
}
