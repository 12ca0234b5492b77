// Stand-in for Forge's IConfigEvent: a config event (ModConfigEvent.Loading) made for ModConfig.fireEvent.
package net.minecraftforge.fml.config;

import net.minecraftforge.fml.event.config.ModConfigEvent;

public interface IConfigEvent {
    static IConfigEvent loading(ModConfig config) {
        return new ModConfigEvent.Loading(config);
    }

    ModConfig getConfig();
}
