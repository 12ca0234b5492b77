// Stand-in for Forge's ConfigTracker: every registered ModConfig by type and by file name; loads a type's configs from a folder.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final ConcurrentHashMap<String, ModConfig> fileMap = new ConcurrentHashMap<>();
    private final EnumMap<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) configSets.put(type, Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    void trackConfig(ModConfig config) {
        if (fileMap.containsKey(config.getFileName())) throw new RuntimeException("Duplicate config file name: " + config.getFileName());
        fileMap.put(config.getFileName(), config);
        configSets.get(config.getType()).add(config);
    }

    public Map<ModConfig.Type, Set<ModConfig>> configSets() {
        return configSets;
    }

    public ConcurrentHashMap<String, ModConfig> fileMap() {
        return fileMap;
    }

    /** Loads (and saves back, defaults filled in) every config of the type from the folder, posting its loading event. */
    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        for (ModConfig config : configSets.get(type).toArray(new ModConfig[0])) {
            config.setConfigData(config.getHandler().reader(configBasePath).apply(config));
            config.fireEvent(IConfigEvent.loading(config));
            config.save();
        }
    }
}
