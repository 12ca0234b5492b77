// Stand-in for the gun mod's ammo box item: ammo id, count and creative flags in the stack's tag.
package com.tacz.guns.item;

import com.tacz.guns.api.item.nbt.AmmoBoxItemDataAccessor;
import net.minecraft.world.item.Item;

public class AmmoBoxItem extends Item implements AmmoBoxItemDataAccessor {
    public AmmoBoxItem() {
        super(new Item.Properties().m_41487_(1));
    }
}
