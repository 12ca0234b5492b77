// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public class Item {
    private final int maxStackSize;
    private String descriptionId;

    public Item(Properties properties) { this.maxStackSize = properties.maxStackSize; }
    public int getMaxStackSize(ItemStack stack) { return maxStackSize; }
    /**
     * An unset id falls back to the class name here, whereas the game builds it from the item's
     * registry name.
     */
    public String m_5524_() { return descriptionId != null ? descriptionId : "item." + getClass().getSimpleName(); }
    public void setDescriptionId(String id) { descriptionId = id; }
    public Component m_7626_(ItemStack stack) { return Component.m_237115_(m_5524_()); }
    @Override public String toString() { return m_5524_(); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
    }
}
