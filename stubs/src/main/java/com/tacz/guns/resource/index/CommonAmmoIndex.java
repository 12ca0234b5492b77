// Stand-in for the gun mod's loaded ammo type.
package com.tacz.guns.resource.index;

import net.minecraft.resources.ResourceLocation;

public class CommonAmmoIndex {
    private final ResourceLocation id;
    private final int stackSize;

    public CommonAmmoIndex(ResourceLocation id, int stackSize) {
        this.id = id;
        this.stackSize = stackSize;
    }

    public ResourceLocation getId() { return id; }
    public int getStackSize() { return stackSize; }
}
