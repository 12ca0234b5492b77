// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block m_60734_() { return block; }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_204336_(TagKey<Block> tag) { return block.m_204297_().m_203656_(tag); }
    public Holder<Block> m_222976_() { return block.m_204297_(); }
    public boolean m_60795_() { return block.isAir(); }
    public boolean m_278721_() { return block.isLiquid(); }
    public boolean m_280296_() { return !block.isAir() && !block.isLiquid(); }
    public FluidState m_60819_() { return block.isLiquid() ? FluidState.SOURCE : FluidState.EMPTY; }
    /**
     * Every block that is not air or liquid collides as a full cube here, whereas the game uses
     * each block's own shape, so slabs, stairs and open doors differ.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return m_280296_() ? Shapes.m_83144_() : Shapes.m_83040_(); }
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return block.isAir() ? Shapes.m_83040_() : Shapes.m_83144_(); }
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_280296_(); }
    @Override public String toString() { return block.toString(); }
}
