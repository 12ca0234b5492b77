// Stand-in for Forge's ModConfig: a registered config (type, spec, mod, file name) loaded by its handler and saved back.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final IConfigSpec<?> spec;
    private final String fileName;
    private final ModContainer container;
    /**
     * A plain map of dotted path to value here, where Forge holds a night-config CommentedConfig.
     */
    private Map<String, Object> configData;
    Path fullPath;

    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.container = container;
        ConfigTracker.INSTANCE.trackConfig(this);
    }

    public ModConfig(Type type, IConfigSpec<?> spec, ModContainer container) {
        this(type, spec, container, String.format(Locale.ROOT, "%s-%s.toml", container.getModId(), type.extension()));
    }

    public Type getType() { return type; }
    public String getFileName() { return fileName; }
    public ConfigFileTypeHandler getHandler() { return ConfigFileTypeHandler.TOML; }
    @SuppressWarnings("unchecked")
    public <T extends IConfigSpec<T>> IConfigSpec<T> getSpec() { return (IConfigSpec<T>) spec; }
    public String getModId() { return container.getModId(); }
    public Map<String, Object> getConfigData() { return configData; }

    public void setConfigData(Map<String, Object> configData) {
        this.configData = configData;
        spec.acceptConfig(configData);
    }

    /** Posts a config event on the mod's event bus. */
    public void fireEvent(IConfigEvent event) {
        container.getEventBus().post((Event) event);
    }

    /**
     * Writes through the TOML handler here, where Forge saves the file config held in configData.
     */
    public void save() {
        ConfigFileTypeHandler.TOML.write(this);
    }
}
