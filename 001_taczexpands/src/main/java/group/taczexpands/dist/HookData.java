/*
 * Gson maps the snake_case JSON keys onto these fields, and a field whose key is absent keeps its
 * initializer value.
 */
package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

// 钩索参数（BlockResistanceHolder.hookData），随 EventHook 发往客户端
public class HookData {
    @SerializedName("type")
    public HookType type = HookType.CHASING;

    // 每 tick 加到速度上的拉力
    @SerializedName("force")
    public double force = 0.2;

    @SerializedName("max_length")
    public double maxLength = 32.0;
}
