/*
 * Immutable value that pairs a block resistance number with a flag for whether the block should be
 * destroyed; equality and hashing use both fields, and every copy makes a new instance.
 */
package group.taczexpands.dist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BlockResistanceData {

    private final boolean shouldDestroyBlock;

    public final boolean isShouldDestroyBlock() {
        return shouldDestroyBlock;
    }

    public BlockResistanceData(int resistance, boolean shouldDestroyBlock) {
        this.resistance = resistance;
        this.shouldDestroyBlock = shouldDestroyBlock;
    }

    @Override
    @NotNull
    public String toString() {
        return "BlockResistanceData(resistance=" + resistance + ", shouldDestroyBlock=" + shouldDestroyBlock + ")";
    }

    private final int resistance;

    public final int getResistance() {
        return resistance;
    }

    /**
     * Each set mask bit swaps the matching argument for this data's own value: bit 1 keeps the
     * resistance and bit 2 keeps the flag, so mask 3 yields an equal copy and mask 0 uses both
     * arguments.
     */
    public static BlockResistanceData copy$default(BlockResistanceData data, int resistance, boolean shouldDestroyBlock, int mask, Object marker) {
        if ((mask & 1) != 0) {
            resistance = data.resistance;
        }

        if ((mask & 2) != 0) {
            shouldDestroyBlock = data.shouldDestroyBlock;
        }

        return data.copyWith(resistance, shouldDestroyBlock);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BlockResistanceData)) {
            return false;
        } else {
            BlockResistanceData other = (BlockResistanceData)o;
            if (this.resistance != other.resistance) {
                return false;
            } else {
                return this.shouldDestroyBlock == other.shouldDestroyBlock;
            }
        }
    }

    /**
     * Both fields are final, so any change goes through a new instance rather than mutation.
     */
    @NotNull
    public final BlockResistanceData copyWith(int resistance, boolean shouldDestroyBlock) {
        return new BlockResistanceData(resistance, shouldDestroyBlock);
    }

    /**
     * Returns the same value as getResistance.
     */
    public final int component1() {
        return resistance;
    }

    @Override
    public int hashCode() {
        // Resistance 2 with true gives 2*31 + 1231 = 1293.
        return Integer.hashCode(this.resistance) * 31 + Boolean.hashCode(this.shouldDestroyBlock);
    }

    /**
     * Returns the same value as isShouldDestroyBlock.
     */
    public final boolean component2() {
        return shouldDestroyBlock;
    }

}
