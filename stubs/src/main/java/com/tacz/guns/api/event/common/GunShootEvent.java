// Stand-in for the gun mod's event posted when a shooter starts a shot (on the client, then on the server): cancelling refuses it.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

@Cancelable
public class GunShootEvent extends Event {
    private final LogicalSide logicalSide;

    public GunShootEvent(LivingEntity shooter, ItemStack gunItemStack, LogicalSide logicalSide) {
        this.logicalSide = logicalSide;
    }

    public LogicalSide getLogicalSide() { return logicalSide; }
}
