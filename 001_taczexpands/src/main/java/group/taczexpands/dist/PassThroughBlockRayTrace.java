/*
 * Block ray trace for bullets that walks the block cells along a ClipContext segment, skipping
 * blocks in the ammo config's pass-through list or in the bullet-ignore tag. clip runs traverse
 * with clipBlock as the test for each cell and missResult as the fallback, so it returns the first
 * block or fluid hit the segment reaches in a non-skipped cell, else a miss at the end. traverse
 * stops at the first non-null result from action.
 */
package group.taczexpands.dist;

import com.tacz.guns.config.common.AmmoConfig;
import com.tacz.guns.init.ModBlocks;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class PassThroughBlockRayTrace {
    public static final Predicate IGNORES = (Predicate<BlockState>) PassThroughBlockRayTrace::shouldIgnore;

    /**
     * action receives one mutable BlockPos that moves on every step, so an action that keeps the
     * position must copy it.
     */
    public static <T> T traverse(ClipContext context, BiFunction<ClipContext, BlockPos, T> action, Function<ClipContext, T> fail) {
        Vec3 d0 = context.m_45702_();
        Vec3 d1 = context.m_45693_();



        if (d0.equals(d1)) {
            return fail.apply(context);
        } else {
            // Lerp with -1.0E-7 pushes the end slightly past the end and the start slightly behind
            // the start, so a point lying exactly on a block face still falls in a definite cell.
            double d2 = Mth.m_14139_(-1.0E-7, d1.f_82479_, d0.f_82479_);
            double d3 = Mth.m_14139_(-1.0E-7, d1.f_82480_, d0.f_82480_);
            double d4 = Mth.m_14139_(-1.0E-7, d1.f_82481_, d0.f_82481_);
            double d5 = Mth.m_14139_(-1.0E-7, d0.f_82479_, d1.f_82479_);
            double d6 = Mth.m_14139_(-1.0E-7, d0.f_82480_, d1.f_82480_);
            double d7 = Mth.m_14139_(-1.0E-7, d0.f_82481_, d1.f_82481_);
            int i = Mth.m_14107_(d5);
            int j = Mth.m_14107_(d6);
            int k = Mth.m_14107_(d7);
            BlockPos.MutableBlockPos blockpos$mutableblockpos = new BlockPos.MutableBlockPos(i, j, k);
            T t = action.apply(context, blockpos$mutableblockpos);
            if (t != null) {
                return t;
            } else {
                double d8 = d2 - d5;
                double d9 = d3 - d6;
                double d10 = d4 - d7;
                int l = Mth.m_14205_(d8);
                int i1 = Mth.m_14205_(d9);
                int j1 = Mth.m_14205_(d10);
                // For each axis, the fraction of the whole segment needed to cross one block; an
                // axis with no movement gets Double.MAX_VALUE.
                double d11 = l == 0 ? Double.MAX_VALUE : (double)l / d8;
                double d12 = i1 == 0 ? Double.MAX_VALUE : (double)i1 / d9;
                double d13 = j1 == 0 ? Double.MAX_VALUE : (double)j1 / d10;
                // Fraction of the segment at which each axis first crosses a face. Example: from x
                // 0.5 to 2.5 with y 64.5 and z 0.5, d11 is 0.5 and d14 is 0.25, so cells x=1 and
                // x=2 are visited at 0.25 and 0.75, and the next crossing at 1.25 ends the loop.
                double d14 = d11 * (l > 0 ? 1.0 - Mth.m_14185_(d5) : (double)Mth.m_14185_(d5));
                double d15 = d12 * (i1 > 0 ? 1.0 - Mth.m_14185_(d6) : (double)Mth.m_14185_(d6));
                double d16 = d13 * (j1 > 0 ? 1.0 - Mth.m_14185_(d7) : (double)Mth.m_14185_(d7));

                // Each pass steps the axis whose next face crossing comes first; on a tie, x loses
                // to y or z, and y loses to z.
                while(d14 <= 1.0 || d15 <= 1.0 || d16 <= 1.0) {
                    if (d14 < d15) {
                        if (d14 < d16) {
                            i += l;
                            d14 += d11;
                        } else {
                            k += j1;
                            d16 += d13;
                        }
                    } else if (d15 < d16) {
                        j += i1;
                        d15 += d12;
                    } else {
                        k += j1;
                        d16 += d13;
                    }

                    T t1 = action.apply(context, blockpos$mutableblockpos.m_122178_(i, j, k));
                    if (t1 != null) {
                        return t1;
                    }
                }

                // Every cell up to the end gave null, so the fallback decides the result.
                return fail.apply(context);
            }
        }
    }

    private static BlockHitResult clipBlock(Level pLevel, ClipContext pContext, BlockPos pPos) {
        BlockState blockstate = pLevel.m_8055_(pPos);
        // The config list is read again for every cell and is matched against full registry id
        // strings.
        List<? extends String> passThroughBlocks = AmmoConfig.PASS_THROUGH_BLOCKS.get();
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(blockstate.m_60734_());
        if (blockId != null && passThroughBlocks.contains(blockId.toString()))
            return null;
        if (IGNORES.test(blockstate)) {
            return null;
        } else {
            return clipBlockOrFluid(pLevel, pContext, pPos, blockstate);
        }
    }

    @Nullable
    public static BlockHitResult clipBlockOrFluid(Level level, ClipContext context, BlockPos pos, BlockState state) {
        FluidState fluidstate = level.m_6425_(pos);
        Vec3 vec3 = context.m_45702_();
        Vec3 vec31 = context.m_45693_();
        // The nearer hit to the start, by squared distance, wins; a missing hit counts as
        // infinitely far and a tie goes to the block, so two misses return null and traversal
        // continues.
        BlockHitResult blockhitresult = level.m_45558_(vec3, vec31, pos, context.m_45694_(state, level, pos), state);
        BlockHitResult blockhitresult1 = context.m_45698_(fluidstate, level, pos).m_83220_(vec3, vec31, pos);
        double d0 = blockhitresult == null ? Double.MAX_VALUE : context.m_45702_().m_82557_(blockhitresult.m_82450_());
        double d1 = blockhitresult1 == null ? Double.MAX_VALUE : context.m_45702_().m_82557_(blockhitresult1.m_82450_());
        return d0 <= d1 ? blockhitresult : blockhitresult1;
    }

    private static boolean shouldIgnore(BlockState blockState) {
        return blockState != null && blockState.m_204336_(ModBlocks.BULLET_IGNORE_BLOCKS);
    }

    public static BlockHitResult clip(Level level, ClipContext context) {
        return traverse(context, (ctx, pos) -> clipBlock(level, ctx, pos), PassThroughBlockRayTrace::missResult);
    }

    private static BlockHitResult missResult(ClipContext context) {
        // The miss faces the direction closest to the vector from the end back to the start and
        // sits in the block that contains the end point.
        Vec3 d0 = context.m_45702_().m_82546_(context.m_45693_());
        return BlockHitResult.m_82426_(context.m_45693_(), Direction.m_122366_(d0.f_82479_, d0.f_82480_, d0.f_82481_), BlockPos.m_274446_(context.m_45693_()));
    }
}
