// Stand-in for the game's class of the same name: only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    /**
     * The entity is ignored here, whereas the game uses it to build the collision context for
     * choosing shapes.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; }
    public Vec3 m_45702_() { return from; }
    public Vec3 m_45693_() { return to; }
    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) { return block == Block.OUTLINE ? state.m_60808_(level, pos) : state.m_60812_(level, pos); }
    public VoxelShape m_45698_(FluidState state, BlockGetter level, BlockPos pos) { return fluid == Fluid.ANY && !state.m_76178_() ? state.m_76183_(level, pos) : Shapes.m_83040_(); }

    public enum Block { COLLIDER, OUTLINE }
    public enum Fluid { NONE, ANY }
}
