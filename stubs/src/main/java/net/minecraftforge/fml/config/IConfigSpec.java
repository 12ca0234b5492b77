// Stand-in for Forge's IConfigSpec: a config layout that takes loaded data (here a map of dotted path to value).
package net.minecraftforge.fml.config;

import java.util.Map;

public interface IConfigSpec<T extends IConfigSpec<T>> {
    /** Takes the loaded data, putting each value's default where it is missing or invalid. */
    void acceptConfig(Map<String, Object> data);

    boolean isLoaded();
}
