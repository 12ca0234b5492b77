// Stand-in for Forge's ModLoadingContext: the mod being constructed (set by the start) and its config registration.
package net.minecraftforge.fml;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        // Null when no mod is being constructed; Forge falls back to the minecraft container
        // there.
        return activeContainer;
    }

    public void setActiveContainer(ModContainer container) {
        activeContainer = container;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        new ModConfig(type, spec, activeContainer);
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec, String fileName) {
        new ModConfig(type, spec, activeContainer, fileName);
    }
}
