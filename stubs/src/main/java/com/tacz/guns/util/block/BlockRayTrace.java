// Stand-in for the gun mod's bullet block ray trace: the level's clip, seeing through bullet-ignored and pass-through blocks.
package com.tacz.guns.util.block;

import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.init.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockRayTrace {
    private BlockRayTrace() {}

    public static BlockHitResult rayTraceBlocks(Level level, ClipContext context) {
        BlockGetter view = new BlockGetter() {
            @Override
            public BlockState m_8055_(BlockPos pos) {
                BlockState state = level.m_8055_(pos);
                ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
                boolean passThrough = id != null && AmmoConfig.PASS_THROUGH_BLOCKS.get().contains(id.toString());
                return passThrough || state.m_204336_(ModBlocks.BULLET_IGNORE_BLOCKS) ? Blocks.f_50016_.m_49966_() : state;
            }

            @Override
            public FluidState m_6425_(BlockPos pos) {
                return level.m_6425_(pos);
            }
        };
        return view.m_45547_(context);
    }
}
