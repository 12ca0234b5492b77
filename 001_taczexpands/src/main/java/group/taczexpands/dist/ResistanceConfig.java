/*
 * A Gson-mapped table of block resistance entries read from the JSON key block_resistance, empty
 * by default. The cache is transient, so Gson neither reads nor writes it, and it stays null until
 * code fills it.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.level.block.state.BlockState;

// 子弹的方块阻力表，条目格式与 Config.resistBlocks 相同；未列出的方块使用 BlockResistanceRegistry
public class ResistanceConfig {
    @SerializedName("block_resistance")
    public List<String> resistanceTable = new ArrayList<>();

    // getBlockResistance 的缓存
    public transient Function<BlockState, BlockResistanceData> blockResistanceCache = null;
}
