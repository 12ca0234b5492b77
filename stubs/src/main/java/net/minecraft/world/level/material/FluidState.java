// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(false), SOURCE = new FluidState(true);
    private final boolean present;

    private FluidState(boolean present) { this.present = present; }
    public boolean m_76178_() { return !present; }
    public VoxelShape m_76183_(BlockGetter level, BlockPos pos) { return present ? Shapes.m_83144_() : Shapes.m_83040_(); }
}
