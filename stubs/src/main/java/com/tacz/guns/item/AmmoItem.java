// Stand-in for the gun mod's ammo item: the ammo id lives in the stack's tag (AmmoItemDataAccessor).
package com.tacz.guns.item;

import com.tacz.guns.api.item.nbt.AmmoItemDataAccessor;
import net.minecraft.world.item.Item;

public class AmmoItem extends Item implements AmmoItemDataAccessor {
    public AmmoItem() {
        super(new Item.Properties());
    }
}
