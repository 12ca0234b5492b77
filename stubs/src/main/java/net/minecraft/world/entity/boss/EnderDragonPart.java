// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.entity.boss;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPart extends Entity {
    public final EnderDragon f_31010_;
    public final String f_31011_;

    public EnderDragonPart(EnderDragon parent, String name) { super(parent.m_6095_(), parent.m_9236_()); f_31010_ = parent; f_31011_ = name; }
}
