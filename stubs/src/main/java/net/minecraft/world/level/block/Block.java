// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final ResourceLocation id;
    private final boolean air, liquid;
    private final float explosionResistance;
    private final BlockState defaultState;
    private final Holder.Reference<Block> holder;

    public Block(ResourceLocation id, boolean air, boolean liquid, float explosionResistance) {
        this.id = id; this.air = air; this.liquid = liquid; this.explosionResistance = explosionResistance;
        // The holder is bound to a key made from the id at once, while the game's block gets an
        // intrusive holder that the block registry binds only at registration.
        this.holder = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256747_, id), this);
        this.defaultState = new BlockState(this);
    }
    public BlockState m_49966_() { return defaultState; }
    public Holder.Reference<Block> m_204297_() { return holder; }
    public boolean isAir() { return air; }
    public boolean isLiquid() { return liquid; }
    @Override public String toString() { return "Block{" + id + "}"; }
}
