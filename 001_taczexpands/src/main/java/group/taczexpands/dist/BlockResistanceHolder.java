package group.taczexpands.dist;

import com.google.gson.annotations.SerializedName;

// 枪包 BulletData 的 "extras"：方块阻力、导弹与钩索参数
public class BlockResistanceHolder extends ResistanceConfig {
    @SerializedName("missile")
    public TargetingConfig missileData = new TargetingConfig();

    // 为 null 时不是钩索子弹
    @SerializedName("hook")
    public HookData hookData = null;
}
