// Stand-in for the gun mod's ammo config (blocks bullets pass through), loaded with its defaults.
package com.tacz.guns.config.common;

import java.util.HashMap;
import java.util.List;
import net.minecraftforge.common.ForgeConfigSpec;

public final class AmmoConfig {
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PASS_THROUGH_BLOCKS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("ammo");
        PASS_THROUGH_BLOCKS = builder.defineList("PassThroughBlocks", List.of(), e -> e instanceof String);
        builder.pop();
        builder.build().acceptConfig(new HashMap<>());
    }

    private AmmoConfig() {}
}
